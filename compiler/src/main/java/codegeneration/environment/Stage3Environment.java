/*
 * Holds the per-class state used while stage 3 generates method bytecode, wrapping a
 * Stage2Environment that supplies the class file, type utilities, symbol facade, bootstrap table
 * and pending method infos. A chain of State objects records which statement constructs enclose
 * the current node: changeState replaces the current state and prevState walks back to its parent.
 * hasState searches that chain, and the result drives super-constructor emission,
 * field-initialiser writing and type inference. In Impl classes a constructor gets its super
 * object through an invokedynamic on a shared bootstrap handle and stores it in a synthetic
 * "super" field, while Class types use a plain invokespecial. Expression environments and generic
 * type-variable frames are kept as stacks that callers push and pop in pairs, and counters yield
 * unique closure and synchronized-variable names.
 */
package codegeneration.environment;

import abstractsyntaxtree.SyntaxNode;

import exceptions.CompilerException;

import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import stage3.states.AbstractState;
import stage3.states.AssertState;
import stage3.states.BlockState;
import stage3.states.BreakState;
import stage3.states.ConstructorState;
import stage3.states.ContinueState;
import stage3.states.DoState;
import stage3.states.ForState;
import stage3.states.IdentDoublePointState;
import stage3.states.IfState;
import stage3.states.LocalVariableDeclarationState;
import stage3.states.MethodState;
import stage3.states.ReturnState;
import stage3.states.State;
import stage3.states.StatementExpressionState;
import stage3.states.StaticConstructorState;
import stage3.states.SynchronizedState;
import stage3.states.ThrowState;
import stage3.states.TryState;
import stage3.states.TypeSwitchState;
import stage3.states.UnreachableCodeState;
import stage3.states.VoidMethodState;
import stage3.states.WhileState;
import stage3.utils.ConstructorFieldInitBuilder;
import stage3.utils.InformationCenter;
import stage3.utils.StaticConstructorFieldInitBuilder;

import symbol.LocalTable;
import symbol.MethodResolver;
import symbol.SymbolFacade;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.attributes.bootstrap.BootstrapMethodEntry;
import dortetia.bytecode.attributes.bootstrap.BootstrapMethods;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.GetField;
import dortetia.bytecode.attributes.code.InvokeDynamic;
import dortetia.bytecode.attributes.code.InvokeSpecial;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.PutField;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.CPoolEntry;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.cpool.InvokeDynamicInfo;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodHandleInfo;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.cpool.NameAndTypeInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldAccessFlag;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.bytecode.methods.MethodKind;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;
import dortetia.generics.writer.SignatureEncoder;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;
import dortetia.util.tjattribute.DorteTiaAttribute;

public class Stage3Environment
{

    /**
     * Source of the class file being written, its type utilities, symbol facade, bootstrap table
     * and the queue of method infos handed out by getMethodInfo.
     */
    private final Stage2Environment env;

    /**
     * The two builders below write field initialisers; a null builder means there is nothing to
     * write, and writeFields and writeStaticFields then skip it.
     */
    private StaticConstructorFieldInitBuilder staticFieldInitBuilder;
    private ConstructorFieldInitBuilder constructorFieldInitBuilder;

    /**
     * Method whose code receives emitted instructions; it is filled lazily from env by
     * getMethodInfo and cleared by removeMethodInfo.
     */
    private MethodInfo currentMethod;
    private Type.ClassType typeOfThis;
    private LocalTable localTable;
    /**
     * Innermost enclosing statement state; each state's parent points to the enclosing one,
     * forming the chain that hasState walks.
     */
    private State state;

    /**
     * Same table the Stage2Environment holds, so bootstrap entries requested by the invokeDynamic
     * overloads end up in that environment's table.
     */
    private final BootstrapMethods bootstrapMethods;
    private MethodHandleInfo newMethod;

    private ExpressionEnvironment expressionEnvironment;

    /**
     * Fallback for tryToTypeInference when neither a local variable declaration nor a return
     * statement encloses the node.
     */
    private Type expectedResultType;

    /**
     * Type that tryToTypeInference reports while inside a return statement.
     */
    private Type currentMethodExpectedType;

    /**
     * Stack of type-variable scopes, innermost last; isTypeVariable searches every scope, so a
     * name declared in an outer generic context stays visible in inner ones.
     */
    private LinkedList<HashSet<String>> genericEnv = new LinkedList<>();

    /**
     * Post-incremented by createClosureName, so for a class named Foo the first closure is
     * Foo$Closure0 and the next Foo$Closure1.
     */
    private int closureCnt = 0;

    /**
     * Starts at -1 because getSynchronizedVarName increments before use, making the first name
     * $sync0$$.
     */
    private int indexOfSyncName = -1;

    /**
     * While true, writeSuperConstructorCall returns at once and emits nothing.
     */
    private boolean isInSuperCall = false;


    /**
     * Shares the Stage2Environment's bootstrap table and builds the bootstrap handle once; a
     * ByteCodeException while building it ends the process with status -1.
     */
    public Stage3Environment(Stage2Environment env) {
        this.bootstrapMethods = env.getBootstrapMethods();
        this.env = env;

        {
            try {
                // Builds one handle to the static "bc" in dortetia/runtime/Bootstraps, (Lookup,
                // String, MethodType, Class) returning CallSite. Every invokeDynamic overload
                // reuses it as the bootstrap method.
                MethodRefInfo ref = MethodRefInfo.make("dortetia/runtime/Bootstraps",
                        "bc",
                        FieldDescriptor.fromClass(CallSite.class),
                        new FieldDescriptor[]{
                                FieldDescriptor.fromClass(MethodHandles.Lookup.class),
                                FieldDescriptor.getString(),
                                FieldDescriptor.fromClass(MethodType.class),
                                FieldDescriptor.fromClass(Class.class)
                        }
                        );

                // The handle kind is invoke-static because the referenced bootstrap method is
                // called without a receiver.
                this.newMethod = new MethodHandleInfo(MethodKind.REF_invokeStatic, ref);
            }
            catch (ByteCodeException ex) {
                ex.printStackTrace(System.err);
                System.exit(-1);
            }
        }
    }

    public Type getCurrentMethodExpectedType() {
        return currentMethodExpectedType;
    }

    public ClassFile getClassFile() {
        return this.env.getClassFile();
    }

    public TypeUtils getTypeUtils() {
        return this.env.getTypeUtils();
    }

    public StaticConstructorFieldInitBuilder getStaticConstructorFieldInitBuilder() {
        return this.staticFieldInitBuilder;
    }

    public ConstructorFieldInitBuilder getConstructorFieldInitBuilder() {
        return this.constructorFieldInitBuilder;
    }

    public void setConstructorFieldInitBuilder(ConstructorFieldInitBuilder builder) {
        this.constructorFieldInitBuilder = builder;
    }

    public void setStaticConstructorFieldInitBuilder(StaticConstructorFieldInitBuilder builder)
    {
        this.staticFieldInitBuilder = builder;
    }

    /**
     * The first call after a reset pops the next method info from env; later calls return the same
     * one until removeMethodInfo or overrideMethodInfo. So removeMethodInfo followed by
     * getMethodInfo advances to the next queued method.
     */
    public MethodInfo getMethodInfo() {
        if(this.currentMethod == null) {
            this.currentMethod = this.env.popMethodInfo();
        }
        return this.currentMethod;
    }

    /**
     * Replaces the current method without consuming anything from env's queue.
     */
    public void overrideMethodInfo(MethodInfo info) {
        this.currentMethod = info;
    }

    public void removeMethodInfo() {
        this.currentMethod = null;
    }

    /**
     * Builds the type of "this" from the class file's own name; getThis returns null until this or
     * setThis has run.
     */
    public void createThis() {
        this.typeOfThis = this.getTypeUtils().createThis(this.env.getClassFile().getThis().getClassName());
    }

    public Type.ClassType getThis() {
        return this.typeOfThis;
    }

    public void setThis(Type.ClassType override) {
        this.typeOfThis = override;
    }

    public void setLocalTable(LocalTable table) {
        this.localTable = table;
    }

    public LocalTable getLocalTable() {
        return this.localTable;
    }

    public SymbolFacade getSymbolFacade() {
        return this.env.getSymbolFacade();
    }

    /**
     * Sets the root state; every changeState overload calls a method on the current state, so
     * calling one before initState throws a NullPointerException.
     */
    public void initState(AbstractState state) {
        this.state = state;
    }

    /**
     * Each overload hands the new state and node to the current state's changeState for that
     * argument type, and whatever that call returns becomes the current state. The per-class
     * overloads let Java pick the matching state method from the argument's static type.
     */
    public void changeState(AssertState state, SyntaxNode node) throws CompilerException {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(BlockState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(ConstructorState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(DoState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(IdentDoublePointState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(IfState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(StatementExpressionState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(VoidMethodState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(WhileState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(ForState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(BreakState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(ContinueState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(ReturnState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(ThrowState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(SynchronizedState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(TryState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(TypeSwitchState state, SyntaxNode node) throws CompilerException  {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(LocalVariableDeclarationState state, SyntaxNode node) throws CompilerException {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(MethodState state, SyntaxNode node) throws CompilerException {
        this.state = this.state.changeState(state, node);
    }

    public void changeState(UnreachableCodeState state, SyntaxNode node) throws CompilerException {
        this.state = this.state.changeState(state, node);
    }

    /**
     * Moves to the enclosing state; leaving the root makes the state null, after which hasState
     * finds nothing.
     */
    public void prevState() {
        this.state = this.state.getParent();
    }

    /**
     * Emits instance-field initialisers when a ConstructorState encloses the node and static-field
     * initialisers when a StaticConstructorState does; if both are in the chain, both are written,
     * instance ones first.
     */
    public void writeFields(SyntaxNode node) throws CompilerException {
        if(this.hasState(ConstructorState.class) != null) {
            if(this.constructorFieldInitBuilder != null) {
                this.constructorFieldInitBuilder.writeToInstructionList(this);
            }
        }

        if(this.hasState(StaticConstructorState.class) != null)
        {
            if(this.staticFieldInitBuilder != null) {
                this.staticFieldInitBuilder.writeToInstructionList(this);
            }
        }
    }

    /**
     * Unlike writeFields, this writes static initialisers regardless of the enclosing state.
     */
    public void writeStaticFields() throws CompilerException
    {
        if(this.staticFieldInitBuilder != null) {
                this.staticFieldInitBuilder.writeToInstructionList(this);
            }
    }

    /**
     * Emits the implicit no-argument super-constructor call for a constructor that has not yet
     * made one, then its field initialisers. Nothing happens when the flag is set, when no
     * ConstructorState encloses the node, or when that state already has a super call. Resolution
     * and bytecode failures end the process with status -1 instead of raising a CompilerException.
     */
    public void writeSuperConstructorCall(SyntaxNode node) throws CompilerException
    {
        if(isInSuperCall)
        {
            return;
        }

        try {
            // Every class file handled here must carry the DorteTia attribute; without it an Error
            // is thrown rather than a CompilerException.
            AttributeInfo attribute = this.env.getClassFile().getAttribute("DorteTia");
            if(attribute == null) {
                throw new Error("Fatal error: DorteTia attribute has not set in class file " + this.env.getClassFile().getThis());
            }
            DorteTiaAttribute tjAttr = (DorteTiaAttribute) attribute;

            // getMethodInfo pops a method info if none is current, so currentMethod is non-null
            // from here on for the invokeDynamic calls below.
            JVMInstructionList instructionList = this.getMethodInfo().getCode().getInstructionList();

            ConstructorState constructorState = this.hasState(ConstructorState.class);

            if(constructorState != null && !constructorState.hasSuper()) {
               if(tjAttr.getType() == DorteTiaAttribute.Type.Impl) {
                   // For Impl the class file's super is a type definition; that definition's own
                   // super is the base whose no-argument constructor must exist and must not be
                   // protected.
                   ClassFile typeDef = ClassFinder.instance().find(this.env.getClassFile().getSuper().getClassName()).get();

                   // An empty parameter-name array asks for the no-argument constructor; a null
                   // result means there is none to call implicitly.
                   MethodInfo existMethod = MethodResolver.existMethod(this.env.getClassFile(), typeDef.getSuper().getClassName(), "<init>", new String[0]);
                   if(existMethod == null) {
                       throw new CompilerException("Missing super call", node.getSymbol());
                   }
                   if(existMethod.isProtected()) {
                       throw new CompilerException("No such constructor " + existMethod, node.getSymbol());
                   }

                   FieldInfo superField = new FieldInfo("super", FieldDescriptor.fromClassInfo(typeDef.getSuper()), new FieldAccessFlag[]{FieldAccessFlag.SYNTHETIC, FieldAccessFlag.PRIVATE});

                   // The field is added only when the class file does not already have one named
                   // "super", so later constructors reuse it; its Signature attribute carries the
                   // type definition's generic superclass.
                   if(this.env.getClassFile().getField("super") == null) {
                       Type.ClassSigType classSignature = TypeUtils.getClassSignature(typeDef.getThis().getClassName());
                       superField.addAttribute(new Signature(SignatureEncoder.encode(classSignature.superclassType)));
                       this.env.getClassFile().addField(superField);
                   }

                   // For a non-Object base the stack becomes [this, this.this], invokedynamic
                   // consumes the second value and leaves [this, superObject], and putfield stores
                   // it. For an Object base only one ALoad is pushed and the call takes no
                   // arguments.
                   FieldRefInfo thisField = FieldRefInfo.make(this.env.getClassFile().getThis(), "this", FieldDescriptor.fromClassFile(typeDef));
                   instructionList.add(new ALoad(0));
                   if(!typeDef.getSuper().getClassName().equals("java/lang/Object"))
                   {
                       instructionList.add(new ALoad(0));
                       instructionList.add(new GetField(thisField));
                   }

                   FieldDescriptor superClass = FieldDescriptor.fromClassInfo(typeDef.getSuper());
                   if(!typeDef.getSuper().getClassName().equals("java/lang/Object")) {
                       this.invokeDynamic(this.currentMethod, typeDef.getSuper(), superClass);
                   } else {
                       this.invokeDynamic(this.currentMethod, typeDef.getSuper());
                   }

                   // setHasSuper marks the constructor so a later call on the same constructor
                   // state does not emit the super call a second time.
                   instructionList.add(new PutField(superField.getFieldRefInfo(this.env.getClassFile().getThis())));
                   constructorState.setHasSuper();
               } else if(tjAttr.getType() == DorteTiaAttribute.Type.Class) {
                   // Class types call the superclass's no-argument <init> returning void directly
                   // with invokespecial on this; a private constructor is rejected.
                   MethodRefInfo ref = MethodRefInfo.make(this.env.getClassFile().getSuper(), "<init>", FieldDescriptor.getVoid(), new FieldDescriptor[0]);
                   MethodInfo existMethod = MethodResolver.existMethod(this.env.getClassFile(), this.env.getClassFile().getSuper().getClassName(), "<init>", new String[0]);
                   if(existMethod == null) {
                       throw new CompilerException("Missing super call", node.getSymbol());
                   }
                   if(existMethod.isPrivate()) {
                       throw new CompilerException("Super constructor is private", node.getSymbol());
                   }

                   instructionList.add(new ALoad(0));
                   instructionList.add(new InvokeSpecial(ref));
                   constructorState.setHasSuper();
               }

                // Runs for any attribute type once the constructor lacked a super call, so field
                // initialisers are always emitted after the super call, never before it.
                this.writeFields(node);
           }

        } catch (ByteCodeException | IOException | ResolveException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }

    }

    /**
     * Appends an invokedynamic whose bootstrap entry passes the class as its static argument; the
     * call site takes no arguments and returns a value of that class. The call-site name is a
     * fixed string, and a ByteCodeException ends the process.
     */
    public void invokeDynamic(MethodInfo info,ClassInfo type) throws CompilerException {
        try {
            JVMInstructionList instructionList = info.getCode().getInstructionList();

            BootstrapMethodEntry addBoostrapMethod = this.bootstrapMethods.addBootstrapMethod(this.newMethod, new CPoolEntry[]{type});
            NameAndTypeInfo<MethodDescriptor> nInfo = new NameAndTypeInfo("teajaydummynameforanotsearcheadmethod", new MethodDescriptor(FieldDescriptor.fromClassInfo(type), new FieldDescriptor[0]));
            InvokeDynamicInfo dynamicInfo  = new InvokeDynamicInfo(addBoostrapMethod, nInfo);

            instructionList.add(new InvokeDynamic(dynamicInfo));

        }
        catch (ByteCodeException ex) {

            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

   /**
    * Walks from the current state through its parents and returns the innermost state that is an
    * instance of clazz, subclasses included, or null if the chain holds none.
    */
   public <T extends State> T hasState(Class<T> clazz) {
        for(State iter = this.state; iter != null; iter = iter.getParent()) {
            if(clazz.isInstance(iter)) {
                return (T) iter;
            }
        }
        return null;
    }

    public void setExpressionEnvironment(ExpressionEnvironment expEnv) {
        this.expressionEnvironment = expEnv;
    }

    public ExpressionEnvironment getExpressionEnvironment() {
        return this.expressionEnvironment;
    }

    /**
     * Throws an Error if the DorteTia attribute is missing, like writeSuperConstructorCall.
     */
    public boolean isDorteTiaImpl() {
        AttributeInfo attribute = this.env.getClassFile().getAttribute("DorteTia");
        if(attribute == null) {
            throw new Error("Fatal error: DorteTia attribute has not set in class file " + this.env.getClassFile().getThis());
        }
        DorteTiaAttribute tjAttr = (DorteTiaAttribute) attribute;

        // Only the Impl type yields true; every other attribute type yields false.
        if(tjAttr.getType() == DorteTiaAttribute.Type.Impl) {
            return true;
        }

        return false;
    }

   public void setExpectedResultType(Type type) {
        this.expectedResultType = type;
    }

    public Type getExpectedResultType() {
        return this.expectedResultType;
    }

    /**
     * An enclosing local variable declaration anywhere in the chain takes precedence over an
     * enclosing return statement; with neither, the expected result type is used. Any of the three
     * sources may be null.
     */
    public Type tryToTypeInference(SyntaxNode node) throws CompilerException{
        LocalVariableDeclarationState localVarDecState = this.hasState(LocalVariableDeclarationState.class);
        if(localVarDecState != null) {
            return localVarDecState.getType();
        }
        ReturnState returnState = this.hasState(ReturnState.class);
        if(returnState != null) {
            return this.currentMethodExpectedType;
        }

        return this.expectedResultType;
    }

    public void setCurrentMethodExpectedType(Type type) {
        this.currentMethodExpectedType = type;
    }

    /**
     * Resolves the class a super reference targets by the class file's attribute type: Impl skips
     * one level to the base of the type definition, while Class, TJBuiltinType and Hidden use the
     * direct superclass. Closure, Enum and Interface raise a CompilerException, Typedef an Error,
     * and an unknown type an AssertionError. The trailing return is reached only if System.exit
     * returns.
     */
    public ClassFile getSuper(SyntaxNode node) throws CompilerException
    {
        try
        {
            switch(InformationCenter.getDorteTiaAttributeType(this.env.getClassFile())) {
                case Closure: {
                    throw new CompilerException("Closure has no super class", node.getSymbol());
                }
                case Impl: {
                    ClassFile sFile = ClassFinder.instance().find(this.env.getClassFile().getSuper().getClassName()).get();
                    return ClassFinder.instance().find(sFile.getSuper().getClassName()).get();
                }
                case Typedef: {
                    throw new Error("Fatal error: existing code for super call in constructor of typedef ");
                }
                case Class: {
                    return ClassFinder.instance().find(this.env.getClassFile().getSuper().getClassName()).get();
                }
                case Enum: {
                    throw new CompilerException("Enum has no super class", node.getSymbol());
                }
                case Interface: {
                    throw new CompilerException("Interface has no super class", node.getSymbol());
                }
                case TJBuiltinType: {
                    return ClassFinder.instance().find(this.env.getClassFile().getSuper().getClassName()).get();
                }
                case Hidden: {
                    return ClassFinder.instance().find(this.env.getClassFile().getSuper().getClassName()).get();
                }
                default: {
                    throw new AssertionError(InformationCenter.getDorteTiaAttributeType(this.env.getClassFile()).name());
                }
            }
        }
        catch (ByteCodeException | IOException | ResolveException ex)
        {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
        return null;
    }

    /**
     * Like the no-argument form, but the call site takes callParameters and is named "withParam";
     * callers must already have pushed matching values, as the super-field code does with
     * this.this.
     */
    public void invokeDynamic(MethodInfo info,ClassInfo type, FieldDescriptor... callParameters) {
        try {
            JVMInstructionList instructionList = info.getCode().getInstructionList();

            BootstrapMethodEntry addBoostrapMethod = this.bootstrapMethods.addBootstrapMethod(this.newMethod, new CPoolEntry[]{type});
            NameAndTypeInfo<MethodDescriptor> nInfo = new NameAndTypeInfo("withParam", new MethodDescriptor(FieldDescriptor.fromClassInfo(type), callParameters));
            InvokeDynamicInfo dynamicInfo  = new InvokeDynamicInfo(addBoostrapMethod, nInfo);

            instructionList.add(new InvokeDynamic(dynamicInfo));

        }
        catch (ByteCodeException ex) {

            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    /**
     * Uses the given descriptor unchanged for the call site and also prints the built instruction
     * to standard output.
     */
    public void invokeDynamic(MethodInfo info,MethodDescriptor refInfo, ClassInfo type) {
        try {
            JVMInstructionList instructionList = info.getCode().getInstructionList();

            BootstrapMethodEntry addBoostrapMethod = this.bootstrapMethods.addBootstrapMethod(this.newMethod, new CPoolEntry[]{type});
            NameAndTypeInfo<MethodDescriptor> nInfo = new NameAndTypeInfo("withParam", refInfo);
            InvokeDynamicInfo dynamicInfo  = new InvokeDynamicInfo(addBoostrapMethod, nInfo);

            instructionList.add(new InvokeDynamic(dynamicInfo));
            System.out.println(new InvokeDynamic(dynamicInfo));
        }
        catch (ByteCodeException ex) {

            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

   /**
    * Frames must be added and dropped in pairs; dropGenericFrame with no frames, or
    * addTypeVariable before any frame exists, throws NoSuchElementException from the LinkedList.
    */
   public void addGenericFrame() {
        genericEnv.addLast(new HashSet<>());

    }

    public void dropGenericFrame() {
        genericEnv.removeLast();
    }

    public void addTypeVariable(String identifier) {
        genericEnv.getLast().add(identifier);
    }

    /**
     * Searches from the innermost frame outward and stops at the first frame containing the name.
     */
    public boolean isTypeVariable(String identifier)
    {
        for(Iterator<HashSet<String>> descendingIterator = this.genericEnv.descendingIterator();descendingIterator.hasNext();) {
            if(descendingIterator.next().contains(identifier)) {
                return true;
            }
           }
        return false;
    }

    /**
     * Returns the live list rather than a copy; with setTypeVariables a caller can swap in another
     * stack and later put this one back.
     */
    public LinkedList<HashSet<String>> getTypeVariables() {
        return this.genericEnv;
    }

    public void setTypeVariables(LinkedList<HashSet<String>> vars) {
        this.genericEnv = vars;
    }

    public Stage1Environment getStage1() {
        return this.env.getStage1Env();
    }

    public Stage2Environment getStage2() {
        return this.env;
    }

    /**
     * Example: in class a/B the first call gives a/B$Closure0 and the second a/B$Closure1.
     */
    public String createClosureName() {
        String first = this.env.getClassFile().getThis().getClassName();
        first += "$Closure" + this.closureCnt++;
        return first;
    }

    /**
     * Outer expression environments saved by the createNewExpressionEnvironment overloads; an
     * entry is null if no environment was current when pushed.
     */
    private Deque<ExpressionEnvironment> tempExpressionStack = new LinkedList<>();

    public void createNewExpressionEnvironment() {
        this.tempExpressionStack.push(this.expressionEnvironment);
        this.expressionEnvironment = new ExpressionEnvironment(this);
    }

    /**
     * With an empty stack nothing changes. Otherwise the inner environment's short-circuit
     * environment is handed to the restored outer one, so it survives the swap; if the restored
     * environment is null, it is dropped.
     */
    public void restoreOldExpressionEnvironment() {
        if(!this.tempExpressionStack.isEmpty())
        {
            ShortCircuitEnvironment shortCircuitEnvironment = this.expressionEnvironment.getShortCircuit();
            this.expressionEnvironment = this.tempExpressionStack.pop();
            if(this.expressionEnvironment != null) {
                this.expressionEnvironment.setShortCircuit(shortCircuitEnvironment);
            }
        }
    }

    /**
     * Same save-and-replace as the no-argument form, passing withPrefix to the new environment;
     * pair it with restoreOldExpressionEnvironment.
     */
    public void createNewExpressionEnvironment(boolean withPrefix)
    {
        this.tempExpressionStack.push(this.expressionEnvironment);
        this.expressionEnvironment = new ExpressionEnvironment(this, withPrefix);
    }

    /**
     * Each call yields a new name: the first $sync0$$, the second $sync1$$.
     */
    public String getSynchronizedVarName()
    {
        this.indexOfSyncName++;
        return "$sync" + this.indexOfSyncName + "$$";
    }

    /**
     * Set before and reset after a call that should not trigger the implicit super-constructor
     * call in writeSuperConstructorCall.
     */
    public void setIsInSuperConstructorCall()
    {
        this.isInSuperCall = true;
    }

    public void resetIsInSuperConstructorCall()
    {
        this.isInSuperCall = false;
    }

}
