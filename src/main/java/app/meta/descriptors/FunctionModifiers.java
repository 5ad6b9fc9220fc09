/*
 * Declares five boolean queries for a callable: whether it is external, infix, inline, operator or
 * suspend.
 */
package app.meta.descriptors;

public interface FunctionModifiers extends CallableDescriptor, L5.a_2 {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
