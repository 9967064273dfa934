/*
 * Generates the class-level parts of an impl declaration in stage 3. Its type parameters open a
 * generic frame and are registered as type variables, and its body is handed to
 * Stage3ClassBodyVisitor. When the body ends, a synthetic private "super" field is added if none
 * exists, and a static <clinit> method is built when static field initializers are pending and no
 * such method is declared. Building <clinit> needs a fixed order of calls on the shared
 * Stage3Environment: install the method info, set the states and expression environment, emit the
 * code, then restore the state and remove the method info.
 */
package stage3;

import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjImplDeclarationVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.List;

import stage3.states.BlockState;
import stage3.states.StaticConstructorState;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldAccessFlag;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;
import dortetia.generics.writer.SignatureEncoder;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;

class Stage3TjImplDeclarationVisitor extends AbstractTjImplDeclarationVisitor {

    /**
     * Shared with every child visitor, so type variables, the class file and static initializers
     * recorded during the body are visible in end(ClassBodyNode).
     */
    private final Stage3Environment stage3Env;

    public Stage3TjImplDeclarationVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
    }

    @Override
    public void begin(TypeParametersNode node) throws CompilerException {
        // The new frame is opened before any name is added, so the parameters are registered in a
        // scope that belongs to this declaration.
        stage3Env.addGenericFrame();
        List<Type.TypeParamType> generic = node.getGeneric();
        for(Type.TypeParamType p : generic)
            stage3Env.addTypeVariable(p.name);
    }

    @Override
    public void begin(ClassBodyNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(TypeParametersNode node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(ClassBodyNode node) throws CompilerException {
        // The body visitor gets the same environment, so static field initializers it collects
        // feed the <clinit> check in end(ClassBodyNode).
        return new Stage3ClassBodyVisitor(stage3Env);
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
    }

    @Override
    public void end(TypeParametersNode node) throws CompilerException {
    }

    @Override
    public void end(ClassBodyNode node) throws CompilerException {
    	// Runs only when no field named "super" exists, so an existing one is never duplicated.
    	if(stage3Env.getClassFile().getField("super") == null) {
			try {
				// Create the synthetic super reference field.
				ClassFile typeDef = ClassFinder.instance().find(stage3Env.getClassFile().getSuper().getClassName()).get();
				// The field's erased type is the superclass of that loaded class, so it is two
				// levels above the class being built.
				FieldInfo superField = new FieldInfo("super",
						FieldDescriptor.fromClassInfo(typeDef.getSuper()), new FieldAccessFlag[] { FieldAccessFlag.SYNTHETIC, FieldAccessFlag.PRIVATE });
				// The loaded class's generic signature supplies its superclass type, which keeps
				// type arguments that the erased descriptor loses.
				Type.ClassSigType classSignature = TypeUtils.getClassSignature(typeDef.getThis().getClassName());
				superField.addAttribute(new Signature(SignatureEncoder.encode(classSignature.superclassType)));
				stage3Env.getClassFile().addField(superField);
			} catch (ByteCodeException | IOException | ResolveException ex) {
				// Lookup or bytecode failures are not turned into a CompilerException: the stack
				// trace is printed and the process exits with status -1.
				ex.printStackTrace(System.err);
				System.exit(-1);
			}
		}
        
        // Create a <clinit> method if it does not exist yet.
		MethodDescriptor clinit = new MethodDescriptor(FieldDescriptor.getVoid(), new FieldDescriptor[]{});
		// All three conditions must hold: no <clinit>()V yet, a static initializer builder exists,
		// and it holds variables; the null test comes before hasVariables, so a missing builder
		// never reaches that call.
		if (!stage3Env.getClassFile().hasMethod("<clinit>", clinit) && stage3Env.getStaticConstructorFieldInitBuilder() != null && stage3Env.getStaticConstructorFieldInitBuilder().hasVariables()) {
			try {
				// Create static constructor method.
				MethodInfo staticConstructor = new MethodInfo("<clinit>",
						clinit,
						stage3Env.getClassFile().getThis(),
						new MethodAccessFlag[]{MethodAccessFlag.STATIC});
				// The method is added to the class file before it becomes the current method, so
				// the code written below lands in it.
				stage3Env.getClassFile().addMethod(staticConstructor);

				// Set up method info.
				stage3Env.overrideMethodInfo(staticConstructor);

                // Set initial state and create block state.
				stage3Env.initState(new StaticConstructorState());
				// StaticConstructorState is the base state, and the BlockState pushed on top of it
				// is what prevState later pops.
				stage3Env.changeState(new BlockState(), node);
				
				// A void expected type lets the appended plain Return match the method's
				// descriptor.
				stage3Env.setCurrentMethodExpectedType(new Type.SimpleType("void"));
				// A fresh expression environment is bound to the static constructor's context
				// before writeStaticFields emits through it.
				stage3Env.setExpressionEnvironment(new ExpressionEnvironment(stage3Env));

				 // Write instructions for field initialization.
				stage3Env.writeStaticFields();
				// The void return must be inserted while the method info is still current.
				stage3Env.getExpressionEnvironment().insertCode(new Return());
				
				// Clean up.
				stage3Env.prevState();
				// Runs after prevState, once the block is closed, so later methods do not write
				// into <clinit>.
				stage3Env.removeMethodInfo();
			} catch (ByteCodeException ex) {
				ex.printStackTrace(System.err);
				System.exit(-1);
			}
        }
    }
}
