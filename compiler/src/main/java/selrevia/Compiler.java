package selrevia;

import abstractsyntaxtree.SyntaxNode;

import codegeneration.environment.Stage0Environment;
import codegeneration.environment.Stage1Environment;
import codegeneration.environment.Stage2Environment;
import codegeneration.environment.Stage3Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lexer.LexerWrapper;
import parser.Parser;
import stage0.Stage0Visitor;
import stage1.Stage1Visitor;
import stage2.Stage2CompilationUnitVisitor;
import stage3.Stage3CompilationUnitVisitor;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.check.TypeException;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.QIDTools;
import dortetia.util.io.Input;
import dortetia.util.io.TJSourceFinder;

/**
 * Compiles the source files that the CompileManager holds, together with the sources they need.
 * Each file is parsed once; its tree is annotated by the stages and read by the later ones.
 * Stages 0 and 1 run per unit as units are found; stages 2 and 3 run for all units, sorted by
 * their DorteTia kind so that enums, interfaces and typedefs come before the typeimpls that use
 * them. The class files are written last.
 */
public class Compiler {

	/**
	 * Every unit, in the order it went through stage 1.
	 */
	private final List<Stage1Environment> units=new ArrayList<>();
	/**
	 * Qualified names of the units parsed so far.
	 */
	private final Set<String> qids=new HashSet<>();

	public void compile() throws IOException,CompilerException,ByteCodeException,ResolveException {
		final CompileManager manager=CompileManager.instance();
		List<Stage0Environment> found=new ArrayList<>();
		for ( File file : manager.getSourceFiles() ) {
			final Stage0Environment env=parse(file.getPath(),new FileInputStream(file));
			if ( env!=null ) {
				final String qid=env.getClassFile().getThis().getClassName();
				TJSourceFinder.instance().addSourceFile(QIDTools.packageName(qid),QIDTools.simpleName(qid),file);
				found.add(env);
			}
		}
		while ( !found.isEmpty() ) {
			final List<WorkingNode> nodes=new ArrayList<>();
			for ( Stage0Environment env0 : found ) {
				final Stage1Environment env1=new Stage1Environment(env0);
				run(env0.getAst(),new Stage1Visitor(env1));
				this.units.add(env1);
				nodes.addAll(env0.getWorkingQueueForCompilationUnit());
				nodes.addAll(env1.getWorkingList());
			}
			found=new ArrayList<>();
			for ( WorkingNode node : nodes ) {
				if ( node.isDone() || this.qids.contains(node.getTypeName()) ) {
					continue;
				}
				for ( Input input : node.getInputs() ) {
					if ( input!=null ) {
						final Stage0Environment env0=parse(String.valueOf(input.getPath()!=null ? input.getPath() : input),input.openStream());
						if ( env0!=null ) {
							found.add(env0);
						}
					}
				}
			}
			for ( WorkingNode node : nodes ) {
				if ( !node.isDone() ) {
					node.setCompileFileToFacade();
				}
			}
		}

		Collections.sort(this.units);
		final List<Stage2Environment> envs2=new ArrayList<>();
		for ( Stage1Environment env1 : this.units ) {
			final Stage2Environment env2=new Stage2Environment(env1);
			run(env1.getAst(),new Stage2CompilationUnitVisitor(env2));
			envs2.add(env2);
		}
		for ( Stage2Environment env2 : envs2 ) {
			run(env2.getAst(),new Stage3CompilationUnitVisitor(new Stage3Environment(env2)));
		}
		for ( Stage1Environment env1 : this.units ) {
			manager.writeClassFile(env1.getEnv().getClassFile(),new File(env1.getAst().value1).getName());
		}
	}

	/**
	 * Parses a source and puts it through stage 0, unless a unit of the same name was parsed
	 * before; then null is returned.
	 */
	private Stage0Environment parse(final String fileName,final InputStream in) throws IOException,CompilerException {
		final SyntaxNode ast;
		try ( Reader reader=new InputStreamReader(in,CompileManager.instance().encoding()) ) {
			ast=new Parser(new LexerWrapper(reader)).parse();
		} catch ( CompilerException ex ) {
			throw new CompilerException(fileName+": "+ex.getMessage());
		}
		final PlainTypenameVisitor names=new PlainTypenameVisitor();
		ast.accept(names);
		if ( names.getQID()!=null && !this.qids.add(names.getQID()) ) {
			return null;
		}
		final Stage0Environment env0=new Stage0Environment(new Pair<String,SyntaxNode>(fileName,ast));
		run(env0.getAst(),new Stage0Visitor(env0));
		return env0;
	}

	/**
	 * Runs a stage's visitor over a unit; its errors name the unit's file.
	 */
	private static void run(final Pair<String,SyntaxNode> ast,final codegeneration.Visitor visitor) throws CompilerException {
		try {
			ast.value2.accept(visitor);
		} catch ( CompilerException|TypeException ex ) {
			throw new CompilerException(ast.value1+": "+ex.getMessage());
		}
	}
}
