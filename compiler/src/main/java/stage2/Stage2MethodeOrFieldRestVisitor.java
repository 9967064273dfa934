/*
 * Turns a declared type, its modifiers and an identifier into either a field entry or a method
 * head of the class file held by the environment, depending on which rest node follows. Each visit
 * method creates a child visitor, for the field declarators or for the method head. The matching
 * end method runs once that child is done and writes the result into the class file.
 */
package stage2;

import abstractsyntaxtree.FieldDeclaratorsRestNode;
import abstractsyntaxtree.MethodeDeclaratorRestNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractMethodeOrFieldRestVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.List;

import stage2.utils.MethodHeadBuilder;

import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldAccessFlag;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.generics.parser.Type;
import dortetia.generics.writer.SignatureEncoder;

class Stage2MethodeOrFieldRestVisitor extends AbstractMethodeOrFieldRestVisitor {
    /**
     * class environment of stage2
     */
    private final Stage2Environment stage2Env;

    /**
     * list of modifiers
     */
    private final List<ModifierNode> modis;

    /**
     * name of method or field (if constructor, name of class)
     */
    private final String identifier;

    /**
     * type of method or field
     */
    private final Type type;

    /**
     * if field, this visitor handles field descriptors rest
     */
    private Stage2FieldDeclaratorsRestVisitor fieldDeclVistor;

    /**
     * if method, this visitor handles method head
     */
    private Stage2MethodHeadVisitor stage2MethodDeclVisitor;

    public Stage2MethodeOrFieldRestVisitor(Stage2Environment stage2Env,
                                           List<ModifierNode> modis,
                                           Type type,
                                           String identifier) {
        this.stage2Env = stage2Env;
        this.modis = modis;
        this.type = type;
        this.identifier = identifier;
    }

    @Override
    public void begin(FieldDeclaratorsRestNode node) throws CompilerException {

    }

    @Override
    public void begin(MethodeDeclaratorRestNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(FieldDeclaratorsRestNode node) throws CompilerException {
        fieldDeclVistor = new Stage2FieldDeclaratorsRestVisitor(stage2Env);
        return fieldDeclVistor;
    }

    @Override
    public Visitor visit(MethodeDeclaratorRestNode node) throws CompilerException {
        stage2MethodDeclVisitor = new Stage2MethodHeadVisitor(stage2Env);
        return stage2MethodDeclVisitor;
    }

    @Override
    public void end(FieldDeclaratorsRestNode node) throws CompilerException {
        // The descriptor comes from the environment's type utilities; the generic type itself is
        // written separately as a Signature attribute below.
        FieldDescriptor fieldDesc = stage2Env.getTypeUtils().makeFieldDescriptor(type);

        // Access flags are derived from the modifier list by the shared builder, which also
        // receives the identifier.
        FieldAccessFlag[] flag = MethodHeadBuilder.getFieldAccessFlags(identifier, modis);

        try {
            FieldInfo info = new FieldInfo(identifier, fieldDesc, flag);
            // If the class file already has a field with this name, compilation stops, so each
            // field name appears at most once; the check runs before the Signature attribute and
            // the field are added.
            if(stage2Env.getClassFile().getField(identifier) != null) {
                throw new CompilerException("Duplicate field "+identifier, node.getSymbol());
            }
            // The full type, including any type arguments, is encoded into the field's Signature
            // attribute.
            info.addAttribute(new Signature(SignatureEncoder.encode(type)));
            stage2Env.getClassFile().addField(info);
        } catch (ByteCodeException ex) {
            // Byte code errors are not turned into compiler errors: the stack trace is printed and
            // the process exits with status -1.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void end(MethodeDeclaratorRestNode node) throws CompilerException {
        // Runs after the method head visitor has walked its subtree, so getMethodHead returns the
        // collected parameters; the builder receives the return type, the name, that head and
        // access flags derived from the modifiers.
        MethodHeadBuilder.buildMethodHeadClass(node,
                stage2Env,
                type,
                identifier,
                stage2MethodDeclVisitor.getMethodHead(),
                MethodHeadBuilder.getMethodAccessFlags(identifier,modis)
        );
    }
}
