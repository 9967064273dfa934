/*
 * Builds the MethodInfo for a void method and completes its body. end(FormalParametersNode) is
 * where the method is created: it turns the parameter pairs into a void MethodDescriptor, builds
 * the MethodInfo with flags decoded from the modifiers, records each parameter in a LocalTable and
 * adds the method to the class file. The qualified identifier list then attaches an Exceptions
 * attribute. The body block is given to a MethodCallVisitor in begin and to a new BlockVisitor
 * returned from visit, and end then appends a Return. Every later hook uses info, so the
 * parameters must end first.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractFormalParametersVisitor;
import codegeneration.abstractvisitors.AbstractQualifiedIdentifierListVisitor;
import codegeneration.abstractvisitors.AbstractVoidMethodeDeclaratorRestVisitor;
import codegeneration.javavisitor.BlockVisitor;
import codegeneration.javavisitor.QualifiedIdentifierListVisitor;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.LinkedList;
import java.util.List;

import symbol.LocalTable;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.Exceptions;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.parser.Type;

public class VoidMethodeDeclaratorRestVisitor extends AbstractVoidMethodeDeclaratorRestVisitor {

    private final String methodName;
    private List<ModifierNode> modis;
    private final ClassFile classFile;
    /**
     * This is kept from visit so end can read the pairs, each holding a parameter's field
     * descriptor and its name.
     */
    private AbstractFormalParametersVisitor<List<Pair<FieldDescriptor, String>>> formalParametersVisitor;
    private AbstractQualifiedIdentifierListVisitor qualifiedIdentifierListVisitor;
    /**
     * Null until end(FormalParametersNode) builds it. The list end hook and all block hooks read
     * it.
     */
    private MethodInfo info;

    VoidMethodeDeclaratorRestVisitor(final ClassFile classFile, final List<ModifierNode> modis, final String methodName) {
        this.classFile = classFile;
        this.modis = modis;
        this.methodName = methodName;
    }

    VoidMethodeDeclaratorRestVisitor(final ClassFile classFile, final String methodName) {
        this.classFile = classFile;
        this.methodName = methodName;
    }

    @Override
    public void begin(final FormalParametersNode node) throws CompilerException {

    }

    @Override
    public void begin(final QualifiedIdentifierListNode node) throws CompilerException {

    }

    @Override
    public void begin(final BlockNode node) throws CompilerException {
        // This needs info, so the parameter list must have ended before the block begins.
        System.out.println("Begin " + info.getName());
        // A fresh MethodCallVisitor is used for each block and gets the node before visit hands
        // out the BlockVisitor.
        node.accept(new MethodCallVisitor());
    }

    @Override
    public Visitor visit(final FormalParametersNode node) throws CompilerException {
        return formalParametersVisitor = new FormalParametersVisitor();
    }

    @Override
    public Visitor visit(final QualifiedIdentifierListNode node) throws CompilerException {
        return qualifiedIdentifierListVisitor = new QualifiedIdentifierListVisitor();
    }

    @Override
    public Visitor visit(final BlockNode node) throws CompilerException {
        // BlockVisitor gets both the class file and this method's info, so it works against the
        // method just created.
        return new BlockVisitor(classFile, info);
    }

    @Override
    public void end(final FormalParametersNode node) throws CompilerException {
        try {
            // Flags are decoded first, so a duplicate modifier throws before any MethodInfo exists
            // and the catch below ends the process.
            final MethodAccessFlag[] flags = getMethodAccessFlags();
            final List<Pair<FieldDescriptor, String>> list = formalParametersVisitor.getFieldContainer();

            final List<FieldDescriptor> fList = new LinkedList<FieldDescriptor>();
            // Only the descriptors go into the method descriptor, in parameter order; the names
            // are used for the local table. For two parameters (a, b), fList holds a's descriptor,
            // then b's.
            for (final Pair<FieldDescriptor, String> p : list) {
                fList.add(p.value1);
            }

            // The return type is always void here, whatever the parameters are.
            final MethodDescriptor desc = new MethodDescriptor(FieldDescriptor.getVoid(), fList);
            info = new MethodInfo(methodName, desc, classFile.getThis(), flags);

            final LocalTable table = new LocalTable(info);
            // Entries are added in parameter order, each typed as a class type named by that
            // parameter's descriptor class info.
            for (final Pair<FieldDescriptor, String> p : list) {
                table.addEntry(p.value2, new Type.ClassType(null, p.value1.getClassInfo().getClassName(), null));
            }

            // The method joins the class file only after its local table entries are in place.
            classFile.addMethod(info);
        } catch (ByteCodeException | CompilerException ex) {
            // ByteCodeException and CompilerException, including a duplicate modifier, print their
            // message and end the JVM with status -1 instead of propagating.
            System.err.println(ex.getMessage());
            System.exit(-1);
        }
    }

    @Override
    public void end(final QualifiedIdentifierListNode node) throws CompilerException {
        // This needs visit for this node to have run, because that is where the list visitor is
        // created.
        final List<String> qIdList = qualifiedIdentifierListVisitor.getQualifiedIdentifiers();
        final Exceptions ex = new Exceptions();

        for (final String s : qIdList) {
        }

        // The attribute goes onto info, which exists only after the parameter list has ended.
        info.addAttribute(ex);
    }

    @Override
    public void end(final BlockNode node) throws CompilerException {
        try {
            // Return is appended after whatever the body put into this method's instruction list.
            info.getCode().getInstructionList().add(new Return());
        } catch (ByteCodeException ex) {
            System.err.println(ex.getMessage());
            System.exit(-1);
        }
        // Like the begin message, this prints the method name to standard output.
        System.out.println("End " + info.getName());
    }

    /**
     * Decode the modifier list
     *
     * @return the {@link MethodAccessFlag} array which contains the access
     * flags for this method.
     * @throws CompilerException the exception thrown when modifiers specified
     * twice.
     */
    private MethodAccessFlag[] getMethodAccessFlags() throws CompilerException {

        // no modifiers were given for this method
        if (modis == null) {
            // An empty array means no access flags at all; no default such as PUBLIC is applied.
            return new MethodAccessFlag[0];
        }

        // The array is sized to the modifier count, one slot for each source modifier in list
        // order.
        final MethodAccessFlag[] flags = new MethodAccessFlag[modis.size()];

        // There is one seen-flag per modifier kind, in switch order: ABSTRACT is slot 0 and
        // STRICTFP is slot 8.
        final boolean[] uniqueAccess = {false, false, false, false, false, false, false, false, false};

        int i = 0;
        // For public static, flags becomes {PUBLIC, STATIC}. For public static public, the third
        // entry throws because slot 4 is already set.
        for (final ModifierNode mod : modis) {
            switch (mod.getModifier()) {
                case ABSTRACT:
                    if (!uniqueAccess[0]) {
                        flags[i] = MethodAccessFlag.ABSTRACT;
                        uniqueAccess[0] = true;
                    } else {
                        // The error carries the repeated modifier's symbol, so it points at the
                        // second occurrence, not the first.
                        throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
                    }
                    break;
                case FINAL:
                    if (!uniqueAccess[1]) {
                        flags[i] = MethodAccessFlag.FINAL;
                        uniqueAccess[1] = true;
                    } else {
                        throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
                    }
                    break;
                case STATIC:
                    if (!uniqueAccess[2]) {
                        flags[i] = MethodAccessFlag.STATIC;
                        uniqueAccess[2] = true;
                    } else {
                        throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
                    }
                    break;
                case SYNCHRONIZED:
                    if (!uniqueAccess[3]) {
                        flags[i] = MethodAccessFlag.SYNCHRONIZED;
                        uniqueAccess[3] = true;
                    } else {
                        throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
                    }
                    break;
                case PUBLIC:
                    if (!uniqueAccess[4]) {
                        flags[i] = MethodAccessFlag.PUBLIC;
                        uniqueAccess[4] = true;
                    } else {
                        throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
                    }
                    break;
                case PROTECTED:
                    if (!uniqueAccess[5]) {
                        flags[i] = MethodAccessFlag.PROTECTED;
                        uniqueAccess[5] = true;
                    } else {
                        throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
                    }
                    break;
                case PRIVATE:
                    if (!uniqueAccess[6]) {
                        flags[i] = MethodAccessFlag.PRIVATE;
                        uniqueAccess[6] = true;
                    } else {
                        throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
                    }
                    break;
                case NATIVE:
                    if (!uniqueAccess[7]) {
                        flags[i] = MethodAccessFlag.NATIVE;
                        uniqueAccess[7] = true;
                    } else {
                        throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
                    }
                    break;
                case STRICTFP:
                    if (!uniqueAccess[8]) {
                        // STRICTFP maps to the flag named STRICT.
                        flags[i] = MethodAccessFlag.STRICT;
                        uniqueAccess[8] = true;
                    } else {
                        throw new CompilerException("Dublicate modifier at " + methodName, mod.getSymbol());
                    }
                    break;
                default:
                    break;
            }
            // i advances for every modifier, matched or not, so each flag stays at its modifier's
            // position.
            ++i;
        }

        return flags;
    }

}
