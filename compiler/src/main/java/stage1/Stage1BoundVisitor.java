package stage1;

import abstractsyntaxtree.ReferenceTypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractBoundVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import selrevia.WorkingNode;

import dortetia.util.io.ClassFinder;
import dortetia.util.io.Input;
import dortetia.util.io.TJSourceFinder;

/**
 * Resolves the type named in a bound. If the type is neither a generic parameter, nor known to the
 * facade, nor found by ClassFinder, its source is queued as a working node.
 */
class Stage1BoundVisitor extends AbstractBoundVisitor {
    /**
     * Gets the environment of the visitor.
     */
    private final Stage1Environment stage1Env;
    /**
     * The instance of a generic reference type visitor.
     */
    private Stage1GenericReferenceTypeVisitor genVisitor;
    /**
     * The identifiers making up the bound's type name.
     */
    private List<String> identifierList = new ArrayList<String>();

    /**
     * Creates a new instance of the Stage1BoundVisitor
     * @param stage1Env the environment to work with
     */
    public Stage1BoundVisitor(Stage1Environment stage1Env){
        this.stage1Env = stage1Env;
    }

    @Override
    public void begin(ReferenceTypeNode node) throws CompilerException {
        // The name is appended on begin. The generic visitor below shares this list and may append
        // more identifiers.
        identifierList.add(node.getName());
    }

    @Override
    public Visitor visit(ReferenceTypeNode node) throws CompilerException {
        return genVisitor = new Stage1GenericReferenceTypeVisitor(stage1Env, identifierList);
    }

    @Override
    public void end(ReferenceTypeNode node) throws CompilerException {
        // Joins the identifiers with "/", e.g. ["java", "util", "List"] gives "java/util/List".
        StringBuilder identifier = new StringBuilder();
        for (int i=0; i<identifierList.size(); i++){
            identifier.append(identifierList.get(i));
            if (i!=identifierList.size()-1){
                identifier.append("/");
            }
        }
        // Lookup order is generic parameter, imported name, then loaded class. Only when all three
        // miss are source files searched.
        String ident = identifier.toString();

        // Check if the type is already known
        if (!(stage1Env.isGenericParameter(ident) || stage1Env.getFacade().getFullQualifiedId(ident) != null || ClassFinder.instance().find(ident) != null)) {
            // type was not found by the processed import statements, so look into the current package
            String packageName = stage1Env.getPackageName();

            // Try to find the file in the current package
            if (packageName == null) packageName = "";
            // The current package is searched before the bare name. A null package becomes "", so
            // the key is "/" plus the name.
            Input find = TJSourceFinder.instance().find(packageName + "/" + ident);

            if (find != null) {
                // The working node is keyed by the same qualified name that found the source.
                stage1Env.addWorkingNode(new WorkingNode(stage1Env.getFacade(), packageName + "/" + ident, find));
            } else {
                // try to find the type by its given name
                find = TJSourceFinder.instance().find(ident);

                if (find != null) {// found it!
                    stage1Env.addWorkingNode(new WorkingNode(stage1Env.getFacade(), ident, find));
                } else {   // not found nor loaded --> throw exception
                    // The type is missing from both source lookups and from everything already
                    // known.
                    throw new CompilerException("Type " + ident + " not exist", node.getSymbol());
                }
            }
        }
    }


}
