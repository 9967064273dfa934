package selrevia;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import symbol.SymbolFacade;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;
import dortetia.util.io.Input;

/**
 * A node in the dependency tree of imports
 *
 */
public class WorkingNode {

	private final SymbolFacade facade;
	private final boolean isStaticImport;
	private final Map<String,Input> imports;
	private final String importName;
	private final Input toImport;
	private final String typeName;
	private final Input typeInput;

	private boolean done;

	/**
	 * create a working node from a type in the package object
	 *
	 * @param facade the symbol table facade to import into
	 * @param typeName name of the type to put into the symbol table facade
	 * @param typeInput input of the type
	 * @param done true, if it is already set up. False otherwise.
	 */
	public WorkingNode(final SymbolFacade facade,final String typeName,final Input typeInput,final boolean done) {
		this.typeName=typeName;
		this.typeInput=typeInput;
		this.facade=facade;
		this.isStaticImport=false;
		this.imports=null;
		this.importName=null;
		this.toImport=null;
		this.done=done;
	}

	/**
	 * a node for not yet completely imported and typed files
	 *
	 * @param facade the symbol table facade to import into
	 * @param typeName name of the type to put into the symbol table facade
	 * @param typeInput input of the type
	 */
	public WorkingNode(final SymbolFacade facade,final String typeName,final Input typeInput) {
		this(facade,typeName,typeInput,false);
	}

	/**
	 * @return the files to compile to this node
	 */
	public Collection<Input> getInputs() {
		// A node that is done never yields further inputs.
		if ( this.done ) {
			return Collections.emptyList();
		}
		// A type node yields exactly its one input, even if that input is null.
		if ( this.typeName!=null ) {
			return Arrays.asList(this.typeInput);
		} else {
			final ArrayList<Input> res=new ArrayList<>();
			if ( this.toImport!=null ) {
				// A single import needs compiling only when ClassFinder has no class for its name.
				if ( ClassFinder.instance().find(this.importName)==null ) {
					res.add(this.toImport);
				}
				return res;
			}
			if ( this.imports!=null ) {
				final Set<String> set=this.imports.keySet();
				for ( String s : set ) {
					// Each member is looked up as importName/member, and members already found as
					// classes are skipped.
					if ( ClassFinder.instance().find(this.importName+"/"+s)==null ) {
						res.add(this.imports.get(s));
					}
				}
			}
			return res;
		}
	}


	/**
	 * put the names of this node into the symbol table facade and mark the node as done
	 *
	 * @throws exceptions.CompilerException
	 * @throws java.io.IOException
	 * @throws dortetia.bytecode.exceptions.ByteCodeException
	 * @throws dortetia.runtime.exceptions.ResolveException
	 */
	public void setCompileFileToFacade() throws CompilerException, ByteCodeException, IOException, ResolveException {
		// fill symbol table
		if ( this.facade!=null ) {
			// Checks typeInput but adds typeName.
			if ( this.typeInput!=null ) {
				this.facade.addNameFromPackage(this.typeName);
			}
			if ( (this.isStaticImport) && (this.imports!=null) ) {
				final Set<String> keySet=this.imports.keySet();
				for ( String key : keySet ) {
					this.facade.addNameFromStaticImport(this.importName+"/"+key);
				}
			}
			if ( (!this.isStaticImport) && (this.imports!=null) ) {
				final Set<String> keySet=this.imports.keySet();
				for ( String key : keySet ) {
					this.facade.addNameFromImport(this.importName+"/"+key);
				}
			}
		}
		// Set even when there is no facade, so such a node counts as done without adding anything.
		this.done=true;
	}

	public boolean isDone() {
		return this.done;
	}

	public String getTypeName() {
		return this.typeName;
	}

	@Override
	public int hashCode() {
		int hash=7;
		hash=89*hash+Objects.hashCode(this.importName);
		hash=89*hash+Objects.hashCode(this.typeName);
		return hash;
	}

	@Override
	public boolean equals(final Object obj) {
		if ( obj==null ) {
			return false;
		}
		if ( this.getClass()!=obj.getClass() ) {
			return false;
		}
		final WorkingNode other=(WorkingNode)obj;
		if ( !Objects.equals(this.importName,other.importName) ) {
			return false;
		}
		if ( !Objects.equals(this.typeName,other.typeName) ) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "WorkingNode{"+"typeName="+this.typeName+'}';
	}
}
