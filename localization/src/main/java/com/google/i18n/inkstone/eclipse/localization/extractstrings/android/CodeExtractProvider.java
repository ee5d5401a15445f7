/*
 * Finds string literals in a Java source file and classifies each one for extraction into Android
 * string resources. findHardcodedStrings parses the file with resolved bindings and walks it with
 * StringFinder, which keeps a bitmask state. Declarations change that state for their subtree, and
 * each literal is recorded with the state, adjusted by how the literal is used as a method
 * argument. A literal is extractable where a Context-related instance is reachable, or when it is
 * passed at a position where one overload takes an int and another a String. Extraction and ID
 * generation go to AndroidStringExtraction.
 */
package com.google.i18n.inkstone.eclipse.localization.extractstrings.android;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.i18n.inkstone.eclipse.localization.extractstrings.ExtractionException;
import com.google.i18n.inkstone.eclipse.localization.extractstrings.IExtractProvider;
import com.google.i18n.inkstone.eclipse.localization.extractstrings.StringPosition;
import com.google.i18n.inkstone.eclipse.localization.internal.Constants;

import java.util.Deque;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.ConditionalExpression;
import org.eclipse.jdt.core.dom.Expression;
import org.eclipse.jdt.core.dom.FieldDeclaration;
import org.eclipse.jdt.core.dom.IBinding;
import org.eclipse.jdt.core.dom.IMethodBinding;
import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.jdt.core.dom.IVariableBinding;
import org.eclipse.jdt.core.dom.InfixExpression;
import org.eclipse.jdt.core.dom.Initializer;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.NormalAnnotation;
import org.eclipse.jdt.core.dom.ParenthesizedExpression;
import org.eclipse.jdt.core.dom.SingleMemberAnnotation;
import org.eclipse.jdt.core.dom.StringLiteral;
import org.eclipse.jdt.core.dom.TypeDeclaration;

class CodeExtractProvider implements IExtractProvider {

  private static class StringFinder extends ASTVisitor {
    private static final String PACKAGE_ANDROID_CONTENT_NAME = "android.content";
    private static final String CLASS_CONTEXT_NAME = "Context";

    private final IFile file;

    private static enum ArgumentType {
      NOT_AN_ARGUMENT,
      RESOURCE_ID,
      COMPATIBLE_WITH_INTEGER,
      OTHER;
    }

    private final List<StringPosition> hardcodedStrings = Lists.newArrayList();
    /**
     * Starts as hardcoded but not extractable; declarations and argument positions change it from
     * here.
     */
    private int state = StringPosition.IS_HARDCODED;
    /**
     * preVisit pushes and postVisit pops for every node, so a change made in a visit method
     * applies only to that node's descendants and is undone when the node is left.
     */
    private final Deque<Integer> stateStack = Lists.newLinkedList();
    private ITypeBinding stringType;
    private ITypeBinding intType;
    private ITypeBinding integerType;

    public StringFinder(IFile file) {
      this.file = file;
    }

    @Override
    public boolean visit(CompilationUnit node) {
      // Resolved once per unit; isStringType and isIntType compare bindings against these by
      // reference.
      AST ast = node.getAST();
      stringType = ast.resolveWellKnownType(String.class.getName());
      intType = ast.resolveWellKnownType(int.class.getName());
      integerType = ast.resolveWellKnownType(Integer.class.getName());
      return true;
    }

    @Override
    public boolean visit(StringLiteral node) {
      // Every literal reached is recorded, even with both flags cleared; the text is the unescaped
      // value without quotes, while the range spans the literal's source, quotes included.
      hardcodedStrings.add(
          new StringPosition(file,
                             node.getLiteralValue(),
                             node.getStartPosition(),
                             node.getStartPosition()
                                 + node.getLength(),
                             getStringType(node)));
      return true;
    }

    public List<StringPosition> hardcodedStrings() {
      return hardcodedStrings;
    }

    @Override
    public void preVisit(ASTNode node) {
      stateStack.push(state);
    }

    @Override
    public void postVisit(ASTNode node) {
      state = stateStack.pop().intValue();
    }

    @Override
    public boolean visit(TypeDeclaration node) {
      // Strings in a type related to Context can be extracted.
      if (isRelatedToContext(node.resolveBinding())) {
        // Only adds the flag, so a type nested in a Context-related type inherits it even when it
        // is unrelated itself.
        state |= StringPosition.CAN_BE_EXTRACTED;
      }
      return true;
    }

    @Override
    public boolean visit(FieldDeclaration node) {
      // A literal in an instance field stays hardcoded but is not extractable; one in a static
      // field has both flags cleared.
      if (isStatic(node.getModifiers())) {
        // Strings in static fields are not reported as hardcoded.
        state &= ~StringPosition.IS_HARDCODED;
      }
      // Strings in field initializers cannot be extracted.
      state &= ~StringPosition.CAN_BE_EXTRACTED;
      return true;
    }

    @Override
    public boolean visit(Initializer node) {
      // Strings in initializer blocks are not reported as hardcoded.
      state &= StringPosition.CAN_BE_EXTRACTED;
      return true;
    }

    @Override
    public boolean visit(MethodDeclaration node) {
      IMethodBinding method = node.resolveBinding();
      // A method or constructor with a Context parameter becomes extractable; otherwise
      // constructors and static methods lose the flag, and other instance methods keep what the
      // type set.
      if (isRelatedToContext(method)) {
        // Can only use instance fields or methods that are related to context field or accessors.
        state |= StringPosition.CAN_BE_EXTRACTED;
      } else if (!isInstanceMethod(method)) {
        // Cannot use instance fields or methods in static method or constructor.
        state &= ~StringPosition.CAN_BE_EXTRACTED;
      }
      return true;
    }

    @Override
    public boolean visit(InfixExpression node) {
      // Concatenations, conditionals and parentheses can wrap a literal passed as an argument;
      // visitExpression adjusts the state their operands inherit.
      visitExpression(node);
      return true;
    }

    @Override
    public boolean visit(ConditionalExpression node) {
      visitExpression(node);
      return true;
    }

    @Override
    public boolean visit(ParenthesizedExpression node) {
      visitExpression(node);
      return true;
    }

    @Override
    public boolean visit(NormalAnnotation node) {
      // Don't visit String Literals in annotations, which cannot be replaced.
      return false;
    }

    @Override
    public boolean visit(SingleMemberAnnotation node) {
      // Don't visit String Literals in annotations, which cannot be replaced.
      return false;
    }

    private int getStringType(StringLiteral node) {
      // The argument position overrides only the extractable flag, never the hardcoded one: inside
      // a static method, state 1 becomes 3 for a resource-ID argument.
      switch(checkArgumentType(node)) {
        case RESOURCE_ID:
          return state | StringPosition.CAN_BE_EXTRACTED;
        case COMPATIBLE_WITH_INTEGER:
          return state & ~StringPosition.CAN_BE_EXTRACTED;
        default:
          return state;
      }
    }

    private void visitExpression(Expression node) {
      if (!isStringType(node.resolveTypeBinding())) {
        // If the expression does not return a string value, it won't be used
        // in resource ID method.
        return;
      }

      // A literal inside such an expression is not itself the argument, so its own check yields
      // NOT_AN_ARGUMENT; clearing the flag here keeps "a" + b, passed to a resource-ID pair, from
      // being marked extractable.
      switch (checkArgumentType(node)) {
        case RESOURCE_ID:
        case COMPATIBLE_WITH_INTEGER:
          state &= ~StringPosition.CAN_BE_EXTRACTED;
          break;
      }
    }

    private ArgumentType checkArgumentType(Expression node) {
      if (!(node.getParent() instanceof MethodInvocation)) {
        return ArgumentType.NOT_AN_ARGUMENT;
      }
      MethodInvocation methodNode = (MethodInvocation) node.getParent();
      // Only direct arguments count; the receiver expression gives no index, and parents other
      // than method calls, such as constructor calls, were rejected above.
      int nodeIndex = methodNode.arguments().indexOf(node);
      if (nodeIndex == Constants.INVALID_INDEX) {
        return ArgumentType.NOT_AN_ARGUMENT;
      }

      IMethodBinding method = methodNode.resolveMethodBinding();
      // Unresolved methods and extra varargs arguments have no matching parameter.
      if (method == null || nodeIndex >= method.getParameterTypes().length) {
        return ArgumentType.OTHER;
      }
      // Overloads are searched from the resolved method's declaring class, not from the receiver's
      // static type.
      ITypeBinding type = method.getDeclaringClass();

      Set<IMethodBinding> overloads = Sets.newHashSet();
      findOverloadMethods(type, method, overloads);

      // Check if the argument is a resource ID.
      if (isResourceIdParameter(type, overloads, nodeIndex)) {
        return ArgumentType.RESOURCE_ID;
      }

      // Check if the argument is compatible with integer.
      if (isCompatibleWithInteger(overloads, nodeIndex)) {
        return ArgumentType.COMPATIBLE_WITH_INTEGER;
      }

      return ArgumentType.OTHER;
    }

    private boolean isCompatibleWithInteger(Set<IMethodBinding> methods, int nodeIndex) {
      for (IMethodBinding method : methods) {
        ITypeBinding parameterType = method.getParameterTypes()[nodeIndex];
        // True when any overload of the same arity accepts an int at that position, e.g. an int or
        // long parameter.
        if (intType.isAssignmentCompatible(parameterType)) {
          return true;
        }
      }
      return false;
    }

    private boolean isResourceIdParameter(ITypeBinding type, Set<IMethodBinding> methods,
        int nodeIndex) {
      // Counts overloads of the same name and arity across the class chain, so m(int) and
      // m(String) qualify while a third m(Object) rules the pair out.
      if (methods.size() != 2 ) {
        // Resource ID method appears in a pair
        return false;
      }

      if (!isRelatedToContext(type)) {
        // The overload method should belongs to Context, or its related fields/accessors
        return false;
      }

      boolean hasIntMethod = false;
      boolean hasStringMethod = false;
      for (IMethodBinding method : methods) {
        ITypeBinding parameterType = method.getParameterTypes()[nodeIndex];
        if (isIntType(parameterType)) {
          hasIntMethod = true;
        } else if (stringType.isAssignmentCompatible(parameterType)) {
          hasStringMethod = true;
        }
      }
      return hasIntMethod && hasStringMethod;
    }

    private void findOverloadMethods(ITypeBinding type, IMethodBinding baseMethod,
        Set<IMethodBinding> overloads) {
      if (type == null) {
        return;
      }
      IMethodBinding[] methods = type.getDeclaredMethods();
      for (IMethodBinding method : methods) {
        if (method.getName().equals(baseMethod.getName()) &&
            (method.getParameterTypes().length == baseMethod.getParameterTypes().length)) {
          overloads.add(method);
        }
      }

      findOverloadMethods(type.getSuperclass(), baseMethod, overloads);
    }

    private boolean isStatic(int modifier) {
      return (modifier & Modifier.STATIC) != 0;
    }

    private boolean isPrivate(int modifier) {
      return (modifier & Modifier.PRIVATE) != 0;
    }

    private boolean isDerivedFromContext(ITypeBinding type) {
      // Walks the superclass chain only, matching package and simple name, so a type counts if it
      // is android.content.Context or extends it.
      while (type != null) {
        if (isContextType(type)) {
          return true;
        }
        type = type.getSuperclass();
      }
      return false;
    }

    private boolean isRelatedToContext(ITypeBinding type) {
      // A type is related if it is itself a Context or reaches one through a non-static field or
      // zero-argument accessor that it declares, inherits or gets from an interface.
      if (isDerivedFromContext(type)) {
        return true;
      }

      Set<IBinding> members = Sets.newHashSet();
      findContextFieldOrAccessor(type, members);
      for (IBinding member : members) {
        // Skip the static context fields or accessors.
        // Static field is instantiated before constructing the instance so its member cannot be
        // used.
        if (!isStatic(member.getModifiers())) {
          return true;
        }
      }
      return false;
    }

    private void findContextFieldOrAccessor(ITypeBinding type, Set<IBinding> members) {
      if (type == null) {
        return;
      }
      getDeclaredContextFieldOrAccessor(type, members);

      // Superclass members are collected apart so that private ones can be dropped; members found
      // through interfaces are added without that filter.
      Set<IBinding> membersInSuperClass = Sets.newHashSet();
      findContextFieldOrAccessor(type.getSuperclass(), membersInSuperClass);
      for (IBinding member : membersInSuperClass) {
        // Skip the private field in super class.
        if (!isPrivate(member.getModifiers())) {
          members.add(member);
        }
      }

      for (ITypeBinding implemented : type.getInterfaces()) {
        findContextFieldOrAccessor(implemented, members);
      }
    }

    private void getDeclaredContextFieldOrAccessor(ITypeBinding type, Set<IBinding> members) {
      // Fields qualify by declared type; methods qualify only with no parameters and a
      // Context-derived return type.
      for (IVariableBinding field : type.getDeclaredFields()) {
        if (isDerivedFromContext(field.getType())) {
          members.add(field);
        }
      }

      for (IMethodBinding method : type.getDeclaredMethods()) {
        if (method.getParameterTypes().length == 0 &&
            isDerivedFromContext(method.getReturnType())) {
          members.add(method);
        }
      }
    }

    private boolean isRelatedToContext(IMethodBinding method) {
      for (ITypeBinding parameterType : method.getParameterTypes()) {
        if (isDerivedFromContext(parameterType)) {
          // We assume that the context parameter is the real context passed in
          // through the parent class constructors.
          return true;
        }
      }
      return false;
    }

    private boolean isInstanceMethod(IMethodBinding method) {
      // Constructors count as non-instance here so that visit(MethodDeclaration) clears the flag
      // for them.
      if (method.isConstructor()) {
        return false;
      }
      return !isStatic(method.getModifiers());
    }

    private boolean isContextType(ITypeBinding type) {
      // Null bindings and types without a package binding are never Context.
      if (type == null || (type.getPackage() == null)) {
        return false;
      }
      return PACKAGE_ANDROID_CONTENT_NAME.equals(type.getPackage().getName()) &&
          CLASS_CONTEXT_NAME.equals(type.getName());
    }

    private boolean isStringType(ITypeBinding type) {
      return type == stringType;
    }

    private boolean isIntType(ITypeBinding type) {
      // The boxed Integer also counts as the int side of a resource-ID pair.
      return type == intType || type == integerType;
    }
  }

  @Override
  public Boolean isSupportedFile(IFile file) {
    // Accepts any file name that JDT treats as a Java-like source name.
    return JavaCore.isJavaLikeFileName(file.getName());
  }

  @Override
  public List<StringPosition> findHardcodedStrings(IFile file) {
    ICompilationUnit unit = JavaCore.createCompilationUnitFrom(file);
    // Binding resolution is required because every classification in StringFinder reads type and
    // method bindings.
    ASTParser parser = ASTParser.newParser(AST.JLS4);
    parser.setSource(unit);
    parser.setKind(ASTParser.K_COMPILATION_UNIT);
    parser.setResolveBindings(true);
    CompilationUnit result = (CompilationUnit) parser.createAST(null /* monitor */);
    StringFinder visitor = new StringFinder(file);
    result.accept(visitor);
    // The visitor's own list is returned.
    return visitor.hardcodedStrings();
  }

  @Override
  public void extract(StringPosition hardcodedString, String id)
      throws ExtractionException {
    AndroidStringExtraction.extract(hardcodedString, id);
  }

  @Override
  public String generateStringId(StringPosition hardcodedString) {
    return AndroidStringExtraction.generateStringId(hardcodedString);
  }
}
