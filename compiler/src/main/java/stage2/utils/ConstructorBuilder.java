/*
 * Fills in the bytecode of a constructor for the class held by the stage-2 environment, using that
 * class's superclass (found through ClassFinder) as the type of a private synthetic field named
 * "this". The field is created once, with a generic signature. The parameters are registered in a
 * fresh LocalTable. The emitted code calls the superclass's no-argument constructor, stores
 * argument 1 in the field (or the object itself when that argument is null), and then calls
 * "$init$" on the object with the remaining arguments. Any bytecode, I/O or resolve failure prints
 * the stack trace and exits the process with -1.
 */
package stage2.utils;

import codegeneration.environment.Stage2Environment;

import java.io.IOException;
import java.util.List;

import symbol.LocalTable;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.Dup;
import dortetia.bytecode.attributes.code.Goto;
import dortetia.bytecode.attributes.code.IfNull;
import dortetia.bytecode.attributes.code.InvokeSpecial;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.PutField;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldAccessFlag;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.parser.Type;
import dortetia.generics.writer.SignatureEncoder;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;

public class ConstructorBuilder {
	static public void build(MethodInfo constructorInfo, Stage2Environment stage2Env) {
		try {
			ClassFile typeImpl = stage2Env.getClassFile();
			// The superclass's ClassFile gives the declared type of the "this" field and the name
			// used in its generic signature.
			ClassFile typeDefClass = ClassFinder.instance().find(typeImpl.getSuper().getClassName()).get();
			Label label = new Label("1");
			Label jmpOver = new Label("2");
			FieldInfo info = typeImpl.getField("this");

			int size = constructorInfo.getDescriptor().getParameters().size();
			// The first parameter goes into the field and the rest are forwarded to $init$. At
			// least one parameter is required, because with none subList(1, 0) throws
			// IllegalArgumentException.
			List<FieldDescriptor> subList = constructorInfo.getDescriptor().getParameters().subList(1, size);

			// The field is added only when the class lacks it, so a second constructor built for
			// the same class reuses the existing field.
			if (info == null) {
				info = new FieldInfo("this", FieldDescriptor.fromClassFile(typeDefClass), new FieldAccessFlag[] {
						FieldAccessFlag.PRIVATE, FieldAccessFlag.SYNTHETIC });
				typeImpl.addField(info);
				info.addAttribute(new Signature(
						SignatureEncoder.encode(stage2Env.getTypeUtils().createThis(typeDefClass.getThis().getClassName()))));
			}

			// initialize method parameters in the symbol table
			LocalTable table = new LocalTable(constructorInfo);
			table.addFrame();
			// Entries follow slot order: "this" first, then each parameter under its index as a
			// string. For example, two parameters give "this", "0", "1".
			table.addEntry("this", new Type.ClassType(null, typeImpl.getThis().getClassName(), null));
			for (int i = 0; i < constructorInfo.getDescriptor().getParameters().size(); i++) {
				table.addEntry(String.valueOf(i), new Type.ClassType(null, constructorInfo.getDescriptor().getParameters().get(i).getClassInfo().getClassName() , null));
			}

			// initialize method instructions
			JVMInstructionList instructionList = constructorInfo.getCode().getInstructionList();
			// The superclass constructor is invoked with no arguments, whatever parameters this
			// constructor has.
			instructionList.add(new ALoad(0));
			MethodRefInfo ref = MethodRefInfo.make(stage2Env.getClassFile().getSuper(), "<init>", FieldDescriptor.getVoid(), new FieldDescriptor[0]);

			instructionList.add(new InvokeSpecial(ref));
			instructionList.add(new ALoad(1));
			// When argument 1 is null, control jumps to label, where Dup and PutField store the
			// object into its own field. Otherwise argument 1 is stored, and both paths meet at
			// jmpOver.
			instructionList.add(new IfNull(label));
			instructionList.add(new ALoad(0));
			instructionList.add(new ALoad(1));
			instructionList.add(new PutField(info.getFieldRefInfo(typeImpl.getThis())));
			instructionList.add(new Goto(jmpOver));
			// Both labels are branch targets, so each gets a stack map frame for the verifier.
			table.addStackMapFrame(instructionList.add(label, new ALoad(0)));
			instructionList.add(new Dup());
			instructionList.add(new PutField(info.getFieldRefInfo(typeImpl.getThis())));
			// The ALoad(0) at jmpOver is the receiver for the $init$ call.
			table.addStackMapFrame(instructionList.add(jmpOver, new ALoad(0)));

			// Every later parameter is assumed to be a one-slot reference. With 3 parameters, i
			// runs 1..2 and loads locals 2 and 3, matching subList.
			for (int i = 1; i < constructorInfo.getDescriptor().getParameterCount(); i++)
				instructionList.add(new ALoad(i + 1));

			MethodRefInfo init = MethodRefInfo.make(typeImpl.getThis(), "$init$", FieldDescriptor.getVoid(), subList.toArray(new FieldDescriptor[0]));
			instructionList.add(new InvokeVirtual(init));
			instructionList.add(new Return());
		} catch (ByteCodeException | IOException | ResolveException e) {
			e.printStackTrace(System.err);
			System.exit(-1);
		}
	}
}
