/*
 * Collects the cases of a typeswitch and orders them for code generation. For every block,
 * end(BlockNode) pairs the block with the type from the label visitor that came just before it, or
 * with null when no label came before it. It rejects a pair that is already collected. getCaseList
 * then sorts the list. The default case (null type) goes last, typedef-like kinds come before
 * interfaces, and within each group a type deeper in the DerivationTree comes first. If a class
 * cannot be loaded during sorting, the stack trace is printed and the process ends.
 */
package stage3;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.TypeSwitchLabelNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeSwitchBlockVisitor;
import codegeneration.environment.Stage3Environment;

import datastructs.Pair;
import datastructs.PairOfTypeAndBlock;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import stage3.utils.InformationCenter;

import symbol.DerivationTree;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;

class Stage3TypeSwitchBlockVisitor extends AbstractTypeSwitchBlockVisitor {
    private final Stage3Environment stage3Env;
    private final String origType;
    /**
     * Filled by end(BlockNode) in source order. getCaseList sorts this list in place, so the
     * sorted order only holds after that call.
     */
    private List<Pair<Type.ClassType, BlockNode>> caseList = new LinkedList<>();

    /**
     * Set by visit(TypeSwitchLabelNode) and cleared in end(BlockNode), so a label is only linked
     * to the block that directly follows it.
     */
    private Stage3TypeSwitchLabelVisitor typeSwitchLabel;

    public Stage3TypeSwitchBlockVisitor(Stage3Environment stage3Env, String origType) {
        this.stage3Env = stage3Env;
        this.origType = origType;
    }

    @Override
    public void begin(TypeSwitchLabelNode node) throws CompilerException {
    }

    @Override
    public void begin(BlockNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeSwitchLabelNode node) throws CompilerException {
        return typeSwitchLabel = new Stage3TypeSwitchLabelVisitor(stage3Env, origType);
    }

    @Override
    public Visitor visit(BlockNode node) throws CompilerException {
        return null;
    }

    @Override
    public void end(TypeSwitchLabelNode node) throws CompilerException {
    }

    @Override
    public void end(BlockNode node) throws CompilerException {

        if (typeSwitchLabel != null) {
            Pair<Type.ClassType, BlockNode> pair = new PairOfTypeAndBlock(typeSwitchLabel.getType(), node);
            // Duplicates are found with contains, so whether two cases count as the same is
            // decided by the equality of PairOfTypeAndBlock.
            if (caseList.contains(pair))
                throw new CompilerException("Duplicate case label in typeswitch", node.getSymbol());
            caseList.add(pair);

        } else {
            // A block with no label before it becomes the default case and is stored with a null
            // type.
            Pair<Type.ClassType, BlockNode> pair = new PairOfTypeAndBlock(null, node);
            if (caseList.contains(pair))
                throw new CompilerException("Duplicate case label in typeswitch", node.getSymbol());
            caseList.add(pair);
        }
        // Reset so that the next block is not paired with this label again.
        typeSwitchLabel = null;
    }

    public Collection<Pair<Type.ClassType, BlockNode>> getCaseList() {
        // Sorts on every call and changes caseList itself, which is also the collection returned.
        Collections.sort(caseList, comparator);
        return caseList;
    }

    private static final Stage3TypeSwitchBlockVisitor.CaseComparator comparator = new Stage3TypeSwitchBlockVisitor.CaseComparator();

    private static class CaseComparator implements Comparator<Pair<Type.ClassType, BlockNode>> {
        @Override
        public int compare(Pair<Type.ClassType, BlockNode> o1, Pair<Type.ClassType, BlockNode> o2) {
            // Order rules: default last; typedef-like before interface; in the same group, greater
            // depth first. Example: B extends A, both are classes, depth of B is 2 and depth of A
            // is 1. Then compare(A, B) returns Integer.compare(2, 1) = 1, so B sorts before A and
            // its instanceof test runs first.
            try {
                if (o1.value1 == null)
                    return 1;
                if (o2.value1 == null)
                    return -1;

                // Compares by reference: two Type objects for the same class that are not the same
                // object fall through to the depth comparison.
                if (o1.value1 == o2.value1)
                    return 0;

                if (isTypeDef(o1.value1)) {
                    if (!isTypeDef(o2.value1))
                        return -1;
                    int depth1 = DerivationTree.instance().getDepth(ClassFinder.instance().find(o1.value1.name));
                    int depth2 = DerivationTree.instance().getDepth(ClassFinder.instance().find(o2.value1.name));
                    return Integer.compare(depth2, depth1);
                }

                if (isTypeDef(o2.value1))
                    return 1;

                int depth1 = DerivationTree.instance().getDepth(ClassFinder.instance().find(o1.value1.name));
                int depth2 = DerivationTree.instance().getDepth(ClassFinder.instance().find(o2.value1.name));
                return Integer.compare(depth2, depth1);

            } catch (ByteCodeException | ResolveException | IOException ex) {
                // A lookup failure ends the process. The throw is only there because Java needs
                // every path to return or throw, and it does not know that System.exit never
                // returns.
                ex.printStackTrace(System.err);
                System.exit(-1);
                throw new Error("WIe bist du hier hin gekommen");
            }
        }

        /**
         * Returns true for Typedef, Class, Hidden and TJBuiltinType, and false for Interface.
         * Closure, Impl and Enum throw an Error instead of returning, and any other kind throws an
         * AssertionError naming that kind.
         */
        private boolean isTypeDef(Type.ClassType clsType) {
            try {
                ClassFile cf = ClassFinder.instance().find(clsType.name).get();

                switch (InformationCenter.getDorteTiaAttributeType(cf)) {
                    case Typedef:
                    case Class:
                    case Hidden:
                    case TJBuiltinType:
                        return true;

                    case Closure:
                        throw new Error("no closures allowed in typeswitch");
                    case Impl:
                        throw new Error("no implementations allowed in typeswitch");
                    case Enum:
                        throw new Error("no enums allowed in typeswitch");

                    case Interface:
                        return false;
                    default:
                        throw new AssertionError(InformationCenter.getDorteTiaAttributeType(cf).name());
                }
            } catch (ByteCodeException | IOException | ResolveException ex) {
                ex.printStackTrace(System.err);
                System.exit(-1);
                return false;
            }
        }
    }

}
