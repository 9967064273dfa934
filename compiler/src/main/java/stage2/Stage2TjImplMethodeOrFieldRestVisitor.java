/*
 * Completes a member whose type and name are already known, as either a field or a method head. On
 * the field path, it computes a descriptor for the type and rejects a name already used by a field
 * of the class file. It then turns the modifiers into field flags (always private, plus static if
 * given), attaches a Signature attribute with the encoded type, and adds the field to the class
 * file. On the method path, the collected parameter head is passed to
 * MethodHeadBuilder.buildMethodHeadTypeImpl.
 */
package stage2;

import abstractsyntaxtree.FieldDeclaratorsRestNode;
import abstractsyntaxtree.MethodeDeclaratorRestNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractMethodeOrFieldRestVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import stage2.utils.MethodHeadBuilder;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldAccessFlag;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.parser.Type;
import dortetia.generics.writer.SignatureEncoder;

class Stage2TjImplMethodeOrFieldRestVisitor extends
		AbstractMethodeOrFieldRestVisitor {

	private final Stage2Environment stage2Env;
	private final List<ModifierNode.Modifier> flagList;
	private final Collection<List<MethodInfo>> methods;
	private final String fieldOrMethodName;
	private final Type type;
	private Stage2FieldDeclaratorsRestVisitor stage2FieldDeclarator;
	private Stage2MethodHeadVisitor stage2MethodDeclaratorRest;

	public Stage2TjImplMethodeOrFieldRestVisitor(
			final Stage2Environment stage2Env,
			final List<ModifierNode.Modifier> flagList,
			final Collection<List<MethodInfo>> methods,
			final String fieldOrMethodName, final Type type) {
		this.stage2Env = stage2Env;
		this.flagList = flagList;
		this.methods = methods;
		this.fieldOrMethodName = fieldOrMethodName;
		this.type = type;
	}

	@Override
	public void begin(final FieldDeclaratorsRestNode node)
			throws CompilerException {
	}

	@Override
	public void begin(final MethodeDeclaratorRestNode node)
			throws CompilerException {
	}

	@Override
	public Visitor visit(final FieldDeclaratorsRestNode node)
			throws CompilerException {
		return stage2FieldDeclarator = new Stage2FieldDeclaratorsRestVisitor(
				stage2Env);
	}

	@Override
	public Visitor visit(final MethodeDeclaratorRestNode node)
			throws CompilerException {
		return stage2MethodDeclaratorRest = new Stage2MethodHeadVisitor(
				stage2Env);
	}

	@Override
	public void end(final FieldDeclaratorsRestNode node)
			throws CompilerException {
		// The descriptor is built before the duplicate check, so a type that cannot be described
		// fails first.
		final FieldDescriptor fieldDescriptor = stage2Env.getTypeUtils()
				.makeFieldDescriptor(type);
		try {
			// Only names are compared, so a new field clashes with any earlier field of the same
			// name, whatever its type or static flag.
			checkExistFieldInClassFile(stage2Env.getClassFile(),
					fieldOrMethodName, node);
			FieldInfo field;
			// With no modifiers, the field is plain private.
			if (flagList.isEmpty()) {
				field = new FieldInfo(fieldOrMethodName, fieldDescriptor,
						new FieldAccessFlag[] { FieldAccessFlag.PRIVATE });
			} else {
				final List<FieldAccessFlag> accessFlags = new ArrayList<>();
				// PRIVATE always comes first, which makes an explicit private modifier a no-op.
				// For example, modifiers [STATIC, PRIVATE] produce the flags [PRIVATE, STATIC].
				accessFlags.add(FieldAccessFlag.PRIVATE);
				for (final ModifierNode.Modifier modi : flagList) {
					switch (modi) {
					case PRIVATE:
						break;
					case STATIC:
						accessFlags.add(FieldAccessFlag.STATIC);
						break;
					case PUBLIC:
						throw new CompilerException("Fields cannot be public",
								node.getSymbol());
					case PROTECTED:
					case ABSTRACT:
					case FINAL:
					case NATIVE:
					case SYNCHRONIZED:
					case TRANSIENT:
					case VOLATILE:
					case STRICTFP:
						throw new CompilerException(
								"Illegal field access flag: " + modi,
								node.getSymbol());
					default:
						// This is reached only by a modifier constant not listed in the cases
						// above.
						throw new AssertionError(modi.name());
					}
				}
				field = new FieldInfo(fieldOrMethodName, fieldDescriptor,
						accessFlags.toArray(new FieldAccessFlag[accessFlags
								.size()]));
			}
			// The attribute stores the type as encoded by SignatureEncoder alongside the
			// descriptor built above.
			field.addAttribute(new Signature(SignatureEncoder.encode(type)));
			stage2Env.getClassFile().addField(field);
		} catch (final ByteCodeException ex) {
			// A bytecode failure ends the whole process with exit status -1 instead of being
			// reported as a CompilerException.
			ex.printStackTrace(System.err);
			System.exit(-1);
		}
	}

	@Override
	public void end(final MethodeDeclaratorRestNode node)
			throws CompilerException {
		// This reads the head from the method declarator visitor, so that declarator must have
		// been visited before this end call.
		MethodHeadBuilder.buildMethodHeadTypeImpl(node, stage2Env, type,
				fieldOrMethodName, stage2MethodDeclaratorRest.getMethodHead(),
				flagList);
	}

	private void checkExistFieldInClassFile(final ClassFile classFile,
			final String fieldOrMethodName, final FieldDeclaratorsRestNode node)
			throws CompilerException {
		final Collection<FieldInfo> fields = classFile.getFields();
		for (final FieldInfo field : fields) {
			if (field.getFieldName().equals(fieldOrMethodName)) {
				throw new CompilerException("Field " + fieldOrMethodName
						+ " is already defined", node.getSymbol());
			}
		}
	}
}
