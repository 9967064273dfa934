package datastructs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import abstractsyntaxtree.BlockNode;

import dortetia.generics.parser.Type;

import lexer.Sym;
import lexer.Symbol;

/**
 * A typeswitch rejects a case whose type, or a second default, is already in its case list.
 */
class PairOfTypeAndBlockTest {

    private static BlockNode block() {
        return new BlockNode(new Symbol(Sym.CURLY_OPEN, "{", 1), null);
    }

    @Test
    void equalOnCaseTypeNameOnly() {
        Type.ClassType string = new Type.ClassType(null, "java/lang/String", null);
        Type.ClassType wildcardList = new Type.ClassType(null, "java/util/List",
            Arrays.asList((Type) new Type.WildcardType()));
        List<Pair<Type.ClassType, BlockNode>> cases = new ArrayList<>();
        cases.add(new PairOfTypeAndBlock(string, block()));
        cases.add(new PairOfTypeAndBlock(wildcardList, block()));
        cases.add(new PairOfTypeAndBlock(null, block()));

        PairOfTypeAndBlock sameName = new PairOfTypeAndBlock(new Type.ClassType(null, "java/lang/String", null),
            block());
        assertTrue(cases.contains(sameName));
        assertEquals(cases.get(0).hashCode(), sameName.hashCode());
        assertTrue(cases.contains(new PairOfTypeAndBlock(new Type.ClassType(null, "java/util/List", null), null)));
        assertTrue(cases.contains(new PairOfTypeAndBlock(null, block())));

        List<Pair<Type.ClassType, BlockNode>> noDefault = cases.subList(0, 2);
        assertFalse(noDefault.contains(new PairOfTypeAndBlock(null, null)));
        assertFalse(noDefault.contains(new PairOfTypeAndBlock(new Type.ClassType(null, "java/lang/Object", null), null)));
    }
}
