/*
 * Base for lambdas that keeps their arity and renders them through Reflection.
 */
package errors.jvm.reflection

public abstract class Lambda(private val arity: Int) : SerializableMarker {
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
