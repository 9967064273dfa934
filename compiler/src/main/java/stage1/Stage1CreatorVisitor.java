/*
 * Checks during stage 1 that the type named in an object creation expression can be found, and
 * queues its source when it is not yet known. visit(CreatedNameNode) makes a
 * Stage1CreatedNameVisitor that gathers the dotted name. end(CreatedNameNode) then joins those
 * parts, looks them up and writes the joined name back into the node. Qualified identifiers go
 * through the same lookup.
 */
package stage1;

import abstractsyntaxtree.ArrayCreatorRestNode;
import abstractsyntaxtree.ClassCreatorRestNode;
import abstractsyntaxtree.CreatedNameNode;
import abstractsyntaxtree.IdentifierNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.QualifiedIdentifierNode;
import abstractsyntaxtree.SyntaxNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCreatorVisitor;
import codegeneration.environment.Stage0Environment;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import selrevia.WorkingNode;

import symbol.SymbolFacade;

import dortetia.util.QIDTools;
import dortetia.util.io.Input;
import dortetia.util.io.TJSourceFinder;

public class Stage1CreatorVisitor extends AbstractCreatorVisitor {
    /**
     * The environment this visitor is running in.
     */
    private final Stage1Environment stage1Env;
    /**
     * The visitor to visit a created name node.
     */
    private Stage1CreatedNameVisitor createdNameVisitor;

    /**
     * Creates a new instance of the Stage1CreatorVisitor
     * @param stage1Env the environment in which this visitor runs
     */
    public Stage1CreatorVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override

    public void begin(NonWildcardTypeArgumentsNode node) throws CompilerException {

    }

    @Override

    public void begin(CreatedNameNode node) throws CompilerException {

    }

    @Override

    public void begin(ClassCreatorRestNode node) throws CompilerException {

    }

    @Override

    public void begin(ArrayCreatorRestNode node) throws CompilerException {

    }

    @Override

    public Visitor visit(NonWildcardTypeArgumentsNode node) throws CompilerException {
        return null;
    }

    @Override

    public Visitor visit(CreatedNameNode node) throws CompilerException {
        // Kept in a field because end(CreatedNameNode) reads its identifier list, so visit must
        // run before end for the same node.
        return (createdNameVisitor = new Stage1CreatedNameVisitor(stage1Env, node.getIdentifier()));
    }

    @Override

    public Visitor visit(ClassCreatorRestNode node) throws CompilerException {
        // Returns this instance itself, so the class creator rest is walked with the same state.
        return this;
    }

    @Override

    public Visitor visit(ArrayCreatorRestNode node) throws CompilerException {
        return null;
    }

    @Override
    public void end(NonWildcardTypeArgumentsNode node) throws CompilerException {

    }

    @Override
    public void end(QualifiedIdentifierNode node) throws CompilerException {
        List<String> strlist = new ArrayList<String>();
        for (IdentifierNode id : node.getList()) {
            strlist.add(id.getName());
        }

        // The joined name returned here is discarded; only the lookup and the possible queuing
        // matter.
        process(node, strlist);
    }

    @Override
    public void end(CreatedNameNode node) throws CompilerException {
        // set identifier to the identifier chain
        node.setIdentifier(process(node, createdNameVisitor.getIdentList()));

    }

    /**
     * Joins the parts with slashes, so ["a", "b", "C"] becomes "a/b/C", and returns that joined
     * name whether or not it was already known. If the symbol facade has no fully qualified id for
     * it, the name is searched in the current class's package. A source found there is queued as a
     * WorkingNode; otherwise a CompilerException is thrown.
     */
    private String process(SyntaxNode node, Iterable<String> lst) throws CompilerException {
        StringBuilder builder = new StringBuilder();
        Iterator<String> iter = lst.iterator();
        while (iter.hasNext()) {
            builder.append(iter.next());
            if (iter.hasNext()) {
                builder.append("/");
            }
        }

        String importName = builder.toString();

        Stage0Environment stage0Env = stage1Env.getEnv();
        SymbolFacade facade = stage0Env.getSymbolFacade();
        String qID = facade.getFullQualifiedId(importName);

        // A null id means the known symbols do not resolve the name, and only in that case is the
        // package searched.
        if (qID == null) {

            // not known yet, so determine the package of the current class
            String packageName = QIDTools.packageName(stage1Env.getEnv().getClassFile().getThis().getClassName());

            // Try to find the file in the same package (look into the source finder)
            TJSourceFinder finder   = TJSourceFinder.instance();
            // A class in the default package has a null package name; the empty string makes the
            // search path "/" + importName.
            if (packageName == null) {
                packageName = "";
            }
            Input find = finder.find(packageName + "/" + importName);
            // Unlike Stage1BoundVisitor, this makes no fallback lookup by the bare name; a miss is
            // reported at the node's symbol.
            if (find == null) {
                throw new CompilerException("Type " + packageName + "/" + importName + " not found", node.getSymbol());
            }

            // If this node is not parsed yet, then add a working node
            if (find != null) {
                stage1Env.addWorkingNode(new WorkingNode(stage1Env.getFacade(), packageName + "/" + importName, find));
            }
        }

        // This is the slash-joined name, not a package-qualified one, even when the type was found
        // in the current package.
        return importName;
    }

    @Override
    public void end(ClassCreatorRestNode node) throws CompilerException {

    }

    @Override
    public void end(ArrayCreatorRestNode node) throws CompilerException {

    }


}
