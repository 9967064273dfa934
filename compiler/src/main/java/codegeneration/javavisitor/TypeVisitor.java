/*
 * Resolves a parsed type to a name string held in typeName, which callers read after traversal,
 * directly or through getTypeName. Basic types get fixed names in visit; reference types are
 * resolved in end, using the ReferenceTypeVisitor that visit created to collect the trailing name
 * parts. Bracket helper and closure type nodes leave typeName unchanged.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.ClosureTypeDecNode;
import abstractsyntaxtree.EdgeClampsOpenCloseHelperNode;
import abstractsyntaxtree.ReferenceTypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeVisitor;

import exceptions.CompilerException;

import symbol.SymbolFacade;

import dortetia.util.io.ClassFinder;

public class TypeVisitor extends AbstractTypeVisitor {

    /**
     * Public so that TypeListVisitor can read it directly after end; it stays null until a basic
     * or reference type has been handled.
     */
    public String typeName;
    /**
     * Assigned only in visit(ReferenceTypeNode) and read in end, so for a reference type visit
     * must run before end.
     */
    private ReferenceTypeVisitor referenceTypeVisitor;

    @Override
    public void begin(BasicTypeNode node) {
    }

    @Override
    public void visit(BasicTypeNode node) {

        BasicTypeNode.BasicType type = node.getType();

        // Each basic type maps to a capitalised name, for example INT gives "Int" and CHAR gives
        // "Char"; any other enum value throws an Error.
        switch (type) {
            case BOOLEAN:
                this.typeName = "Boolean";
                break;

            case BYTE:
                this.typeName = "Byte";
                break;

            case CHAR:
                this.typeName = "Char";
                break;

            case DOUBLE:
                this.typeName = "Double";
                break;

            case FLOAT:
                this.typeName = "Float";
                break;

            case INT:
                this.typeName = "Int";
                break;

            case LONG:
                this.typeName = "Long";
                break;

            case SHORT:
                this.typeName = "Short";
                break;

            default:
                throw new Error("Fatal error: Base type was parse but no base type is found in TypeVisitor. Please send a email to maintainer@compiler.example");
        }

    }

    @Override
    public void end(BasicTypeNode node) {
    }

    @Override
    public void begin(ReferenceTypeNode node)
    {

    }

    @Override
    public Visitor visit(ReferenceTypeNode node)
    {
        this.referenceTypeVisitor = new ReferenceTypeVisitor();

        return this.referenceTypeVisitor;
    }

    @Override
    public void end(ReferenceTypeNode node)
    {

        // Joins the node's name and each collected part with "/", so a name "java" with parts
        // ["lang", "String"] becomes "java/lang/String".
        StringBuilder builder = new StringBuilder(node.getName());

        for (String s : this.referenceTypeVisitor.getList())
        {
            builder.append("/");
            builder.append(s);
        }



        SymbolFacade facade = null;
        this.typeName = facade.getFullQualifiedId(builder.toString());

        // The CompilerException thrown below is caught by this same try, so an unknown type prints
        // its stack trace to standard error and exits the process with status -1 rather than
        // propagating to the caller.
        try {
        if (typeName == null)
        {

            // Reached only when no fully qualified id was found; the joined name is checked with
            // ClassFinder and, if found, is used unchanged as the type name.
            ClassFinder finder = ClassFinder.instance();

            if (finder.find(builder.toString()) == null)
            {
                /*
                 * We havent found the complete type name therefore we throw a EXCPETION.
                 */
                throw new CompilerException("Type " + builder.toString() + " does not exist", node.getSymbol());
            }
            else
            {
                this.typeName = builder.toString();
            }
        }
        }
        catch (CompilerException ex)
        {
             ex.printStackTrace(System.err);
             System.exit(-1);
        }
    }

    @Override
    public String getTypeName() {
        return typeName;
    }

    @Override
    public void begin(EdgeClampsOpenCloseHelperNode node) {
    }

    @Override
    public void visit(EdgeClampsOpenCloseHelperNode node) {
    }

    @Override
    public void end(EdgeClampsOpenCloseHelperNode node) {
    }

    @Override
    public void begin(ClosureTypeDecNode node) {
    }

    @Override
    public Visitor visit(ClosureTypeDecNode node) {
        // No child visitor is supplied for closure type declarations, and typeName is not set for
        // them.
        return null;
    }

    @Override
    public void end(ClosureTypeDecNode node) {
    }
}
