/*
 * One node of the class hierarchy tree, holding a class reference, its parent, its children and
 * its distance from the root. DerivationTree creates and links these nodes, giving each a depth
 * one greater than its parent's. The root has depth 0 and a null parent.
 */
package symbol;

import java.io.IOException;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFileRef;

class DerivationNode {
    private ClassFileRef classFileRef;
    private DerivationNode parent;
    private LinkedList<DerivationNode> childList = new LinkedList<>();
    private int depth;

    DerivationNode(DerivationNode parent, ClassFileRef classFileRef, int depth) {
        this.parent = parent;
        this.classFileRef = classFileRef;
        this.depth = depth;
    }

    public ClassFileRef getClassFileRef() {
        return classFileRef;
    }

    public DerivationNode getParent() {
        return parent;
    }

    public LinkedList<DerivationNode> getChildList() {
        return childList;
    }

    public int getDepth() {
        return depth;
    }

    public void print() {
        print("\t");
    }

    /**
     * If the class file fails to load, the error is logged at SEVERE and that node's children are
     * not printed.
     */
    private void print (String tab) {
        try {
            System.out.println("Name:"+classFileRef.get().getThis().getClassName());
            System.out.println("Depth:" + getDepth() + "\n===============================");
            for (DerivationNode n : childList) n.print();
        } catch (ByteCodeException | IOException | ResolveException ex) {
            Logger.getLogger(DerivationNode.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
