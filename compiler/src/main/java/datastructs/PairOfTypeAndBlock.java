package datastructs;

import abstractsyntaxtree.BlockNode;

import dortetia.generics.parser.Type;

/**
 * A typeswitch case: the label's class type (null for the default case) and its block. Two cases
 * are equal when their types have the same name or are both null; the block is not compared.
 */
public class PairOfTypeAndBlock extends Pair<Type.ClassType, BlockNode> {

    public PairOfTypeAndBlock(Type.ClassType value1, BlockNode value2) {
        super(value1, value2);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PairOfTypeAndBlock)) {
            return false;
        }
        Type.ClassType other = ((PairOfTypeAndBlock) obj).value1;
        if (value1 == null || other == null) {
            return value1 == other;
        }
        return value1.name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return (value1 == null) ? 0 : value1.name.hashCode();
    }
}
