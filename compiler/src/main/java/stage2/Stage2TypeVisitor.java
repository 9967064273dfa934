/*
 * Builds a Type for one type occurrence: primitive types become SimpleType, closure types come
 * from Stage2ClosureTypeDecVisitor, and reference types are assembled from identifier segments
 * collected during the walk. The identifier list is shared with the Stage2ReferenceTypeVisitor
 * child, and end(ReferenceTypeNode) joins it, resolves it to a qualified name, and either treats
 * it as a type variable or builds and checks a ClassType with the child's type arguments.
 */
package stage2;

import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.ClosureTypeDecNode;
import abstractsyntaxtree.EdgeClampsOpenCloseHelperNode;
import abstractsyntaxtree.ReferenceTypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;

class Stage2TypeVisitor extends AbstractTypeVisitor {
    
    
    private final Stage2Environment stage2Env;
    /**
     * Segments of a dotted name; passed by reference to the reference-type child, so end sees
     * every segment added during the walk.
     */
    private List<String> identifierList = new ArrayList<>();
    private Stage2ReferenceTypeVisitor stage2ReferenceType;
    private Type type;
    private Stage2ClosureTypeDecVisitor closureTypeDec;

    public Stage2TypeVisitor( Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }
    
    @Override
    public void begin(BasicTypeNode node) throws CompilerException {
        // The string form of the node's type becomes the SimpleType name.
        type = new Type.SimpleType(node.getType().toString());
        
    }

    @Override
    public void visit(BasicTypeNode node) throws CompilerException {
    }

    @Override
    public void end(BasicTypeNode node) throws CompilerException {
    }

    @Override
    public void begin(ReferenceTypeNode node) throws CompilerException {
        identifierList.add(node.getName());
    }

    @Override
    public Visitor visit(ReferenceTypeNode node) throws CompilerException {
        return stage2ReferenceType = new Stage2ReferenceTypeVisitor(stage2Env,identifierList);
    }
    

    @Override
    public void end(ReferenceTypeNode node) throws CompilerException {
        
        // Joins the segments with slashes, e.g. [java, util, List] gives java/util/List.
        StringBuilder identifier = new StringBuilder();
        for(int i=0; i<identifierList.size();i++){
            identifier.append(identifierList.get(i));
            if(i!=identifierList.size()-1){
                identifier.append("/");
            }
        }
        
        String ident = identifier.toString();
        
        String qID = stage2Env.getSymbolFacade().getFullQualifiedId(ident);
        
        // When the symbol facade knows no qualified form, the joined name is used as is.
        if(qID == null){
            qID = ident;
        }
        
        // Checked on the unqualified joined name, so a registered type variable T becomes
        // SimpleType("T") and skips the class check.
        if(stage2Env.isTypeVariable(ident)){

            
            type = new Type.SimpleType(ident);
        }else{
            type =  new Type.ClassType(null, qID, stage2ReferenceType.getTypeParameters());
            // Checks the ClassType against the current class's name and the node's symbol, which
            // needs a class file already set in the environment.
            TypeUtils.checkTypes(type, this.stage2Env.getClassFile().getThis().getClassName(), node.getSymbol());

        }
    }
    
    

    @Override
    public void begin(EdgeClampsOpenCloseHelperNode node) throws CompilerException {
    }

    @Override
    public void visit(EdgeClampsOpenCloseHelperNode node) throws CompilerException {
    }

    @Override
    public void end(EdgeClampsOpenCloseHelperNode node) throws CompilerException {
    }

    @Override
    public void begin(ClosureTypeDecNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ClosureTypeDecNode node) throws CompilerException {
        return closureTypeDec = new Stage2ClosureTypeDecVisitor(stage2Env);
    }

    @Override
    public void end(ClosureTypeDecNode node) throws CompilerException {
        type = closureTypeDec.getType();
    }

    @Override
    public String getTypeName() throws CompilerException {
        return null;
    }

    public Type getType() throws CompilerException {
        return type;
    }

}
