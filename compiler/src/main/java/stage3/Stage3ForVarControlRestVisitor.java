/*
 * Generates the bytecode head of a for-each loop once the iterable expression has been compiled.
 * begin(ExpressionNode) must run first: it rejects an already known loop variable name, creates
 * both labels and installs the fresh expression environment that the expression visitor fills.
 * end(ExpressionNode) then obtains an iterator, from a String through a static helper, else from a
 * TJIterable, else from a java.lang.Iterable. It stores the iterator in a hidden local, labels the
 * reload as the loop head, jumps to the exit label when hasNext is false, and stores the cast
 * result of next in the loop variable. The enclosing loop code reads both labels through the
 * getters to emit the back jump and the exit target.
 */
package stage3;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.ForUpdateNode;
import abstractsyntaxtree.ForVariableDeclaratorsRestNode;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractForVarControlRestVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import symbol.LocalEntry;

import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.AStore;
import dortetia.bytecode.attributes.code.CheckCast;
import dortetia.bytecode.attributes.code.IMode;
import dortetia.bytecode.attributes.code.If0;
import dortetia.bytecode.attributes.code.InvokeInterface;
import dortetia.bytecode.attributes.code.InvokeStatic;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.JVMInstruction;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.InterfaceMethodRefInfo;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.cpool.NameAndTypeInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;
import dortetia.lang.TJIterator;
import dortetia.runtime.StringType;

/**
 * Built with the loop variable's declared type and name, which end(ExpressionNode) uses both for
 * the type checks and for the local entry it adds.
 */
class Stage3ForVarControlRestVisitor extends AbstractForVarControlRestVisitor {
    private final Stage3Environment stage3Env;
    private final Type type;
    private final String name;
    /**
     * Exit target of the loop, jumped to by the If0 when hasNext yields false; null until
     * begin(ExpressionNode) runs.
     */
    private Label label;
    /**
     * Marks the ALoad that reloads the iterator at the loop head, so a back jump here re-runs the
     * hasNext test on every iteration; null until begin(ExpressionNode).
     */
    private Label loopLabel;

    public Stage3ForVarControlRestVisitor(Stage3Environment stage3Env, Type type, String name) {
        this.stage3Env = stage3Env;
        this.type = type;
        this.name = name;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(ForVariableDeclaratorsRestNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(ExpressionNode node) throws CompilerException {
        // check if this is a new variable
        LocalEntry entry = stage3Env.getLocalTable().getEntry(name);
        // Any entry already found under the loop variable's name aborts compilation; the variable
        // itself is only added in end(ExpressionNode).
        if(entry != null) {
            throw new CompilerException("Variable " + name + " already defined", node.getSymbol());
        }
        // A new pair of labels is made per loop, so nested loops each get their own jump targets.
        this.label = new Label("jmpOver");
        this.loopLabel = new Label("loopLabel");
        // A fresh environment makes typeOfResult in end(ExpressionNode) describe only the iterable
        // expression, not surrounding code.
        stage3Env.setExpressionEnvironment(new ExpressionEnvironment(stage3Env));
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(ForUpdateNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(ForVariableDeclaratorsRestNode node) throws CompilerException {
        return new Stage3ForVariableDeclaratorsRestVisitor(stage3Env);
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(ExpressionNode node) throws CompilerException {
        // expression environment is set by begin
        Deque<InfixOpNode.InfixOps> stack = new LinkedList<>();
        // Gets a new, empty operator stack that belongs to this one expression alone.
        return new Stage3ExpressionVisitor(stage3Env, stack, false);
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(ForUpdateNode node) throws CompilerException {
        // null at this point
        return null;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(ForVariableDeclaratorsRestNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(ExpressionNode node) throws CompilerException {
        // the expression should put an iterable onto the stack
        Type typeOfResult = stage3Env.getExpressionEnvironment().typeOfResult();
        // java.lang.Iterable with the generic type

        List<Type> param = Arrays.asList((Type)new Type.WildcardType(Type.WildcardType.Kind.EXTENDS, type));

        // Iterable<? extends type>: an Iterable of any subtype of the declared variable type is
        // accepted, e.g. Iterable<Integer> for a Number variable.
        Type.ClassType iterableType = new Type.ClassType(null, "java/lang/Iterable", param);
        // Same wildcard form for the TJIterable case, which is tried before java.lang.Iterable.
        Type.ClassType tjIterableType = new Type.ClassType(null, "dortetia/lang/TJIterable", param);
        try {
            // but the expression can also be a java/lang/String or subtype
            ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
            JVMInstruction iteratorGet;
            // hasNext is assumed to return a boxed Boolean for the String and TJIterable sources;
            // only the java.lang.Iterable fallback switches this to primitive boolean.
            FieldDescriptor returnType = FieldDescriptor.fromString("java/lang/Boolean");
            String iteratorType;
            // The String case is chosen by comparing the erased class name of the expression type
            // with java/lang/String exactly.
            if(stage3Env.getTypeUtils().makeFieldDescriptor(typeOfResult)
                    .getClassInfo().getClassName().equals("java/lang/String")) {
                // For a String source, String must be assignable to the loop variable's type; a
                // failure surfaces as the "not iterable" error.
                stage3Env.getTypeUtils().checkAssignability(type, new Type.ClassType(null, "java/lang/String", null));
                iteratorType = "dortetia/lang/TJIterator";
                // The static helper consumes the String on the operand stack and leaves a
                // TJIterator in its place.
                iteratorGet = new InvokeStatic(MethodRefInfo.make(
                    ClassInfo.fromClass(StringType.class),
                    "iterator",
                    FieldDescriptor.fromClass(TJIterator.class),
                    new FieldDescriptor[]{FieldDescriptor.fromClass(String.class)}
                ));
            } else {
                InterfaceMethodRefInfo iteratorRef;
                // The TJIterable check comes first; only its TypeException leads to the
                // java.lang.Iterable attempt.
                try {
                    // look for TJIterable
                    iteratorType = "dortetia/lang/TJIterator";
                    stage3Env.getTypeUtils().checkAssignability(tjIterableType, typeOfResult);
                    iteratorRef = InterfaceMethodRefInfo.make(
                        tjIterableType.name,
                        "iterator",
                        iteratorType,
                        new String[0]
                    );
                } catch (TypeException ex) {
                    // if this fails check for the Java counter part
                    iteratorType = "java/util/Iterator";
                    // java.util.Iterator.hasNext returns primitive boolean, so no unboxing is
                    // emitted later for this case.
                    returnType = FieldDescriptor.fromClass(boolean.class);
                    // If this check also fails, its TypeException leaves through the outer catch
                    // as the "not iterable" error.
                    stage3Env.getTypeUtils().checkAssignability(iterableType, typeOfResult);
                    iteratorRef = InterfaceMethodRefInfo.make(
                        iterableType.name,
                        "iterator",
                        iteratorType,
                        new String[0]
                    );
                }
                // Both iterable kinds expose iterator as an interface method, hence
                // invokeinterface in either case.
                iteratorGet = new InvokeInterface(iteratorRef);
            }
            // methods are the same for both cases, only the return value of hasNext differs
            InterfaceMethodRefInfo hasNext = new InterfaceMethodRefInfo(
                iteratorType,
                new NameAndTypeInfo("hasNext", new MethodDescriptor(returnType, new FieldDescriptor[0]))
            );
            // next is declared to return Object for both iterator kinds, which is why a CheckCast
            // follows it.
            InterfaceMethodRefInfo next = new InterfaceMethodRefInfo(
                iteratorType,
                new NameAndTypeInfo("next", new MethodDescriptor(FieldDescriptor.fromString("java/lang/Object"), new FieldDescriptor[0]))
            );

            // Leaves the iterator on the operand stack, where the following AStore picks it up.
            env.insertCode(iteratorGet);
            // introduce the iteration variable
            // it is saved in the local table to verify that no other "value" is in the same frame and level
            stage3Env.getLocalTable().addEntry("$" + name + "_Iterator$", new Type.ClassType(null, iteratorType, null));
            // The entry is read back only to learn the slot index the local table assigned.
            LocalEntry entry = stage3Env.getLocalTable().getEntry("$" + name + "_Iterator$");
            env.insertCode(new AStore(entry.getIndex()));

            // The loop head is added to the instruction list directly, because the label has to be
            // attached to the ALoad itself.
            JVMInstructionList instructionList = stage3Env.getMethodInfo().getCode().getInstructionList();
            // the loop head is labelled and gets a stack map frame
            stage3Env.getLocalTable().addStackMapFrame(instructionList.add(loopLabel, new ALoad(entry.getIndex())));
            // Consumes the iterator loaded at the loop head and pushes its hasNext result.
            env.insertCode(new InvokeInterface(hasNext));
            // Only TJIterator returns a Boolean object, so only that case needs unboxing before
            // the integer test.
            if(iteratorType.equals("dortetia/lang/TJIterator")) {
                // extract a bool from the java/lang/Boolean object
                MethodRefInfo booleanValue = MethodRefInfo.make("java/lang/Boolean", "booleanValue", "boolean", new String[0]);
                // Turns the Boolean into an int 0 or 1 so that If0 can test it.
                env.insertCode(new InvokeVirtual(booleanValue));
            }
            // if(!hasNext) JUMP_BEHIND_SCOPE
            env.insertCode(new If0(
                IMode.eq,
                label
            ));
            // assign current variable
            env.insertCode(new ALoad(entry.getIndex()));
            // The iterator is loaded again because the hasNext call consumed the earlier copy.
            env.insertCode(new InvokeInterface(next));
            // The erasure of the declared type gives the class the cast checks against, e.g. List
            // for List<String>.
            FieldDescriptor erasure = stage3Env.getTypeUtils().makeFieldDescriptor(type);
            // Without this cast the Object from next could not be stored in a variable of the
            // declared type.
            env.insertCode(new CheckCast(erasure.getClassInfo()));
            // The loop variable is entered only here, after the hidden iterator entry, so it gets
            // a later slot.
            stage3Env.getLocalTable().addEntry(name, type);
            // Each iteration overwrites the loop variable with the freshly cast element.
            env.insertCode(new AStore(stage3Env.getLocalTable().getEntry(name).getIndex()));

        } catch (TypeException ex) {
            // Every TypeException from the three assignability checks lands here, including a
            // String source whose element type does not fit the variable.
            throw new CompilerException("Type " + typeOfResult + " is not iterable", node.getSymbol());
        } catch (ByteCodeException ex) {
            // Bytecode construction errors are not reported as compile errors; the process prints
            // the trace and exits with status -1.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(ForUpdateNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * Exit label for the enclosing loop code; null before begin(ExpressionNode).
     */
    public Label getLabel() {
        return label;
    }

    /**
     * Loop head label for the back jump; null before begin(ExpressionNode).
     */
    public Label getLoopLabel() {
        return loopLabel;
    }
}
