/*
 * Parses small DorteTia sources with Parser over a LexerWrapper and walks the resulting tree with
 * Recorder, which notes selected nodes in the order the visitor meets them. record() turns that
 * walk into one space-separated string. The string shows the tree's shape: nodes appear when
 * entered, and block ends appear as "}". error() expects parsing to fail and returns the
 * CompilerException message, which starts with the source line. The tests cover typedef heads and
 * member declarations, typeimpl fields, constructors and method bodies with most statement kinds,
 * and the constructs the language rejects.
 */
package parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ClosureCreatorNode;
import abstractsyntaxtree.ClosureEnvItemNode;
import abstractsyntaxtree.ClosureTypeDecNode;
import abstractsyntaxtree.ConstructorDeclaratorRestHelperNode;
import abstractsyntaxtree.FieldDeclaratorsRestNode;
import abstractsyntaxtree.IdentifierSuffixNode;
import abstractsyntaxtree.IfStatementNode;
import abstractsyntaxtree.InfixOpNode;
import abstractsyntaxtree.LiteralNode;
import abstractsyntaxtree.MethodeDeclaratorRestNode;
import abstractsyntaxtree.MethodeOrFieldDeclNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.PrimaryNode;
import abstractsyntaxtree.QualifiedIdentifierNode;
import abstractsyntaxtree.ReferenceTypeNode;
import abstractsyntaxtree.ReturnStatementNode;
import abstractsyntaxtree.SelectorNode;
import abstractsyntaxtree.SyntaxNode;
import abstractsyntaxtree.TjImplDeclarationNode;
import abstractsyntaxtree.TjTypeDefConstructorDeclNode;
import abstractsyntaxtree.TjTypeDefMemberDeclNode;
import abstractsyntaxtree.TjTypeDefNode;
import abstractsyntaxtree.TryStatementNode;
import abstractsyntaxtree.TypeSwitchLabelNode;
import abstractsyntaxtree.TypeSwitchStatementNode;
import abstractsyntaxtree.VariableDeclaratorIdNode;
import abstractsyntaxtree.VariableDeclaratorNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestHelperNode;
import abstractsyntaxtree.WhileStatementNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lexer.LexerWrapper;

import org.junit.jupiter.api.Test;

/**
 * Parses small DorteTia sources through the lexer and walks the tree with a visitor that records
 * the nodes it meets, in visiting order.
 */
class ParserTest {

    /** Records one word per node of interest; blocks show as { and }. */
    static class Recorder extends Visitor {
        /**
         * Filled only by the begin hooks below and by end(BlockNode), so every other node kind is
         * left out of the recorded string.
         */
        final List<String> seen = new ArrayList<>();

        @Override public void begin(QualifiedIdentifierNode n) {
            // A qualified name prints as its parts joined with '.', e.g. "java.io.IOException".
            seen.add(n.getList().stream().map(Object::toString).collect(Collectors.joining(".")));
        }
        @Override public void begin(TjTypeDefNode n) { seen.add("typedef:" + n.getIdentifier()); }
        @Override public void begin(TjTypeDefConstructorDeclNode n) { seen.add("ctor:" + n.getIdentifier()); }
        @Override public void begin(TjTypeDefMemberDeclNode n) { seen.add("member:" + n.getIdentifier()); }
        @Override public void begin(TjImplDeclarationNode n) { seen.add("typeimpl:" + n.getImplName()); }
        /**
         * Modifiers print as their enum names, e.g. PUBLIC or STATIC.
         */
        @Override public void begin(ModifierNode n) { seen.add(String.valueOf(n.getModifier())); }
        @Override public void begin(MethodeOrFieldDeclNode n) { seen.add("member:" + n.getIdentifier()); }
        @Override public void begin(FieldDeclaratorsRestNode n) { seen.add("field"); }
        @Override public void begin(MethodeDeclaratorRestNode n) { seen.add("method"); }
        @Override public void begin(ConstructorDeclaratorRestHelperNode n) { seen.add("ctor:" + n.getIdentifier()); }
        @Override public void begin(VoidMethodeDeclaratorRestHelperNode n) { seen.add("void:" + n.getMethodName()); }
        @Override public void begin(VariableDeclaratorNode n) { seen.add("var:" + n.getName()); }
        @Override public void begin(VariableDeclaratorIdNode n) { seen.add("var:" + n.getName()); }
        @Override public void begin(ReferenceTypeNode n) { seen.add(n.getName()); }
        @Override public void begin(ClosureTypeDecNode n) { seen.add("closuredec"); }
        @Override public void begin(ClosureCreatorNode n) { seen.add("closure"); }
        @Override public void begin(ClosureEnvItemNode n) { seen.add("env:" + n.getIdentifier()); }
        @Override public void begin(WhileStatementNode n) { seen.add("while"); }
        @Override public void begin(IfStatementNode n) { seen.add("if"); }
        @Override public void begin(ReturnStatementNode n) { seen.add("return"); }
        @Override public void begin(TryStatementNode n) { seen.add("try"); }
        @Override public void begin(TypeSwitchStatementNode n) { seen.add("typeswitch:" + n.getIdentifier()); }
        @Override public void begin(TypeSwitchLabelNode n) { seen.add("case"); }
        @Override public void begin(BlockNode n) { seen.add("{"); }
        @Override public void end(BlockNode n) { seen.add("}"); }
        @Override public void begin(PrimaryNode n) {
            // A plain identifier prints with its identifier list as List.toString gives it, e.g.
            // "ident:side[]". Any other primary prints as "primary", and its suffix or selector
            // nodes follow, e.g. "primary suffix:System[out, println]".
            seen.add(n.isPlainIdent() ? "ident:" + n.getIdentifier() + n.getIdentifierList() : n.isThis() ? "this" : "primary");
        }
        @Override public void begin(SelectorNode n) { seen.add("select:" + n.getIdentifier()); }
        @Override public void begin(IdentifierSuffixNode n) { seen.add("suffix:" + n.getIdentifier() + n.getIdentifierList()); }
        /**
         * Literals print as their value string, so the string literal "x" shows as x.
         */
        @Override public void begin(LiteralNode n) { seen.add(n.getLiteralValue()); }
        /**
         * Operators print as enum names such as ADD, LESS, EQL and MULT; plain assignment adds no
         * word.
         */
        @Override public void begin(InfixOpNode n) { seen.add(n.getOperator().name()); }
    }

    private static SyntaxNode parse(String src) throws Exception {
        return new Parser(new LexerWrapper(new StringReader(src))).parse();
    }

    private static String record(String src) throws Exception {
        Recorder r = new Recorder();
        // The root accepts the recorder, which then sees every node in the tree.
        parse(src).accept(r);
        return String.join(" ", r.seen);
    }

    private static String error(String src) {
        // Fails unless parsing throws a CompilerException.
        return assertThrows(CompilerException.class, () -> parse(src)).getMessage();
    }

    @Test
    void typedefGivesItsHeadAndMembers() throws Exception {
        // Type parameters and type arguments print as plain reference names ("Comparable T"). The
        // constructor's member node has a null identifier ("member:null") before "ctor:Shape". A
        // void method shows no return type, and a closuredec parameter lists its return type
        // before its parameter types.
        assertEquals("shapes java.util.List typedef:Shape PUBLIC Base Comparable T Other"
                + " member:null ctor:Shape Integer var:size member:area Integer member:scale Number var:f java.io.IOException"
                + " STATIC member:make Shape closuredec Integer String Integer var:pick",
                record("package shapes;\n"
                        + "import java.util.List;\n"
                        + "public typedef Shape<T> extends Base interfaces Comparable<T>, Other {\n"
                        + "    Shape(Integer size);\n"
                        + "    Integer area();\n"
                        + "    void scale(Number f) throws java.io.IOException;\n"
                        + "    static Shape make(closuredec <Integer> (String, Integer) pick);\n"
                        + "}\n"));
    }

    @Test
    void typeimplGivesFieldsConstructorsMethodsAndStatements() throws Exception {
        // "side = 2, other" gives the first name on the member node and "var:other" for the
        // second. The nested generic type prints twice, as the declared type and as the cast type,
        // with ">>>" closing three levels. The else branch is the second block after the if. A
        // closure lists its environment item before its type and parameters. The default of a
        // typeswitch is the last block, with no word of its own.
        assertEquals("shapes typeimpl:Square Shape PRIVATE member:side Integer field primary 2 var:other"
                + " ctor:Square Integer var:size { ident:side[] ident:size[] }"
                + " PUBLIC member:area Integer method { Integer var:n primary 0"
                + " List Map String List Integer var:m primary List Map String List Integer primary ident:n[] ADD primary 1"
                + " while ident:n[] LESS ident:side[] { if ident:n[] EQL primary 1"
                + " { ident:n[] primary suffix:foo[] ident:n[] ADD primary 2 } { primary suffix:System[out, println] primary x } }"
                + " return ident:side[] MULT this select:area }"
                + " void:scale Number var:f { closuredec Integer Integer var:c"
                + " primary closure env:k Integer ident:side[] Integer Integer var:a { return ident:a[] ADD ident:k[] }"
                + " typeswitch:f case Integer { return } { } }",
                record("package shapes;\n"
                        + "typeimpl Square implements Shape {\n"
                        + "    private Integer side = 2, other;\n"
                        + "    Square(Integer size) {\n"
                        + "        side = size;\n"
                        + "    }\n"
                        + "    public Integer area() {\n"
                        + "        Integer n = 0;\n"
                        + "        List<Map<String, List<Integer>>> m = (List<Map<String, List<Integer>>>) (n + 1);\n"
                        + "        while (n < side) {\n"
                        + "            if (n == 1) {\n"
                        + "                n = foo(n) + 2;\n"
                        + "            } else {\n"
                        + "                System.out.println(\"x\");\n"
                        + "            }\n"
                        + "        }\n"
                        + "        return side * this.area();\n"
                        + "    }\n"
                        + "    void scale(Number f) {\n"
                        + "        closuredec <Integer> (Integer) c = closure [Integer k = side;] <Integer> (Integer a) { return a + k; };\n"
                        + "        typeswitch (f) {\n"
                        + "            case Integer { return; }\n"
                        + "            default { }\n"
                        + "        }\n"
                        + "    }\n"
                        + "}\n"));
        // A try-with-resources shows its resource declaration and initialiser before the block.
        assertEquals("shapes typeimpl:Square Shape void:read Scanner var:s { try Scanner var:r ident:s[] { primary suffix:r[next] } }",
                record("package shapes;\n"
                        + "typeimpl Square implements Shape {\n"
                        + "    void read(Scanner s) {\n"
                        + "        try (Scanner r = s) {\n"
                        + "            r.next();\n"
                        + "        }\n"
                        + "    }\n"
                        + "}\n"));
    }

    @Test
    void forbiddenAndBrokenSourcesAreRejectedWithTheirLines() {
        // The line is where the class keyword appears.
        assertEquals("line 2: Class declaration not allowed in DorteTia", error("package a;\nclass A {\n}\n"));
        String body = "package a;\ntypeimpl AImpl implements A {\n    void m() {\n        %s\n    }\n}\n";
        assertEquals("line 4: Operator ++ not supported", error(String.format(body, "x++;")));
        // The prefix form is rejected with the same message as the postfix form.
        assertEquals("line 4: Operator ++ not supported", error(String.format(body, "++x;")));
        // "-x" is a complete expression, so z is read where the ';' should be.
        assertEquals("line 4: Missing ; after statement", error(String.format(body, "y = -x z;")));
        assertEquals("line 4: Switch statement in DorteTia not supported, use if statement",
                error(String.format(body, "switch (x) { default: }")));
        assertEquals("line 4: DorteTia don't support for-loop use while",
                error(String.format(body, "for (Integer i = 0; i < 3; i = i + 1) { }")));
        assertEquals("line 5: missing default case in typeswitch",
                error(String.format(body, "typeswitch (x) {\n case Integer { } }")));
    }
}
