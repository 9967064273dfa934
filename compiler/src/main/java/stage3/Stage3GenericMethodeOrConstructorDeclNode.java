/*
 * Sets up the scope of a generic method declaration. When the type parameters begin, it pushes a
 * generic frame in the environment and a type frame in TypeUtils, and registers each parameter in
 * both. It then installs a MethodState and hands the rest of the declaration to the rest visitor.
 * When the rest ends it pops both frames, so a push and its pop always bracket the method's body.
 */
package stage3;

import abstractsyntaxtree.GenericMethodeOrConstructorRestNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractGenericMethodeOrConstructorDeclVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.List;

import stage3.states.MethodState;

import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;

class Stage3GenericMethodeOrConstructorDeclNode extends AbstractGenericMethodeOrConstructorDeclVisitor {
    private final Stage3Environment stage3Env;
    private List<Type.TypeParamType> typeParams;
    private Stage3GenericMethodeOrConstructorRestVisitor restVisitor;

    public Stage3GenericMethodeOrConstructorDeclNode(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(TypeParametersNode node) throws CompilerException {
        // Pushed before any parameter is registered so that the names land in this method's own
        // frame.
        stage3Env.addGenericFrame();
        this.typeParams = node.getGeneric();
        TypeUtils util = stage3Env.getTypeUtils();
        // The TypeUtils frame is separate from the environment frame, and each is popped
        // separately in end.
        util.addFrame();
        // Each parameter is added to the type context and, by name, to the environment's type
        // variables, so later lookups can resolve it.
        for(Type.TypeParamType type : typeParams) {
            util.addTypeToContext(type);
            stage3Env.addTypeVariable(type.name);
        }
    }
    /**
     * @inheritDoc
     */
    @Override
    public void begin(GenericMethodeOrConstructorRestNode node) throws CompilerException {
        stage3Env.getMethodInfo();
        // The method state is installed before the rest visitor is created, so the method body is
        // compiled under it.
        this.stage3Env.initState(new MethodState());
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(TypeParametersNode node) throws CompilerException {
        // already handled
        return null;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(GenericMethodeOrConstructorRestNode node) throws CompilerException {
        // The rest visitor reads the return type and continues with the method declarator.
        this.restVisitor = new Stage3GenericMethodeOrConstructorRestVisitor(stage3Env);
        return this.restVisitor;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(TypeParametersNode node) throws CompilerException {
        // already handled
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(GenericMethodeOrConstructorRestNode node) throws CompilerException {
        // Pops in the same pairing as begin(TypeParametersNode) pushed, so type parameters do not
        // leak into following members.
        stage3Env.dropGenericFrame();
        stage3Env.getTypeUtils().removeFrame();
    }
}
