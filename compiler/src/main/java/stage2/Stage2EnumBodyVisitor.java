/*
 * Gathers the names of an enum's constants into a list that getContainer returns, in the order the
 * walker begins them. Each constant is also handed to a Stage2EnumConstantVisitor, which rejects
 * constructor arguments and class bodies. The body-declarations part gets no child visitor.
 */
package stage2;

import abstractsyntaxtree.EnumBodyDeclarationsNode;
import abstractsyntaxtree.EnumConstantNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractEnumBodyVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * How does a EnumBody look like?
 * -> EnumBody (NonTerminal)
 *      -> EnumConstant (NonTerminal)
 *      -> EnumConstants [, ...] (NonTerminal)
 *      -> EnumBodyDeclarations (NonTerminal)
 * 
 */
public class Stage2EnumBodyVisitor extends AbstractEnumBodyVisitor<List<String>> {
    private final List<String> constantNames;

    Stage2EnumBodyVisitor() {
        constantNames = new ArrayList<String>();
    }

    @Override
    public void begin(EnumConstantNode node) {
        // Names are added when each constant begins, and duplicates are kept as given; for
        // example, RED, GREEN gives [RED, GREEN].
        constantNames.add(node.getIdentifier());
    }

    @Override
    public void begin(EnumBodyDeclarationsNode node) {
    }

    @Override
    public Visitor visit(EnumConstantNode node) {
        return new Stage2EnumConstantVisitor();
    }

    @Override
    public Visitor visit(EnumBodyDeclarationsNode node) {
        // Returns null, so the declarations part gets no child visitor.
        return null;
    }

    @Override
    public void end(EnumConstantNode node) {
    }

    @Override
    public void end(EnumBodyDeclarationsNode node) {
    }

    @Override
    public List<String> getContainer() {
        return constantNames;
    }
}
