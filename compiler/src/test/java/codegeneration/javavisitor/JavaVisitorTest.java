package codegeneration.javavisitor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.FieldDeclaratorsRestNode;
import abstractsyntaxtree.MethodeOrFieldDeclNode;
import abstractsyntaxtree.MethodeOrFieldRestNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.PrimaryNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.javavisitor.expression.expressiontransform.Expression3Visitor;
import codegeneration.javavisitor.statement.WhileStatementVisitor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import lexer.Symbol;

import org.junit.jupiter.api.Test;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.fields.FieldAccessFlag;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;

/**
 * Walks hand-built syntax nodes with the visitors of this package and checks what they write into
 * the class file.
 */
class JavaVisitorTest {

    /** Every node gets this symbol; only its line would show in a message. */
    private static final Symbol S = new Symbol(0, "", 1);

    private static TypeNode intType() {
        return new TypeNode(S, new BasicTypeNode(S, BasicTypeNode.BasicType.INT), null, null);
    }

    @Test
    void fieldGetsTheFlagsOfItsModifiers() throws Exception {
        ClassFile classFile = new ClassFile("p/C");
        MethodeOrFieldDeclNode field = new MethodeOrFieldDeclNode(S, intType(), "count",
                new MethodeOrFieldRestNode(S, new FieldDeclaratorsRestNode(S, null, null)));
        List<ModifierNode> modis = List.of(new ModifierNode(S, ModifierNode.Modifier.PUBLIC),
                new ModifierNode(S, ModifierNode.Modifier.STATIC));

        field.accept(new MemberDeclVisitor(classFile, modis));

        assertEquals(Set.of(FieldAccessFlag.PUBLIC, FieldAccessFlag.STATIC),
                Set.copyOf(classFile.getField("count").getAccessFlags()));
    }

    @Test
    void castTypeIsReadByThePrimaryVisitor() {
        PrimaryNode cast = new PrimaryNode(S, null, intType());

        assertDoesNotThrow(() -> cast.accept(new Expression3Visitor(null, new LinkedList<>(), false)));
    }

    @Test
    void whileBodyJumpsBackToTheLoopStart() throws Exception {
        ClassFile classFile = new ClassFile("p/C");
        MethodInfo info = new MethodInfo("run", new MethodDescriptor(FieldDescriptor.getVoid(), new FieldDescriptor[0]),
                classFile.getThis(), MethodAccessFlag.PUBLIC);
        WhileStatementVisitor loop = new WhileStatementVisitor(classFile, info);

        // end(ParExpressionNode) needs an expression environment that this path never gets, so
        // only the hooks that open the loop and close its body are called.
        loop.begin((ParExpressionNode) null);
        loop.begin((BlockNode) null);
        loop.end((BlockNode) null);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        info.getCode().getInstructionList().write(new DataOutputStream(bytes), classFile.getConstantPool());
        // code length 4: nop at 0, then goto with offset -1 back to it
        assertArrayEquals(new byte[] {0, 0, 0, 4, 0x00, (byte) 0xa7, (byte) 0xff, (byte) 0xff}, bytes.toByteArray());
    }
}
