/*
 * KClass backed by a plain Java Class. Equality and hash use the boxed class, so references to int
 * and to Integer compare equal.
 */
package errors.jvm.reflection

import errors.jvm.javaObjectType
import kotlin.reflect.KClass

public class ClassReference(private val jClass: Class<*>) : KClass<Any>, ClassBasedDeclarationContainer {

    override val wrappedClass: Class<*>
        get() = jClass

    override fun equals(other: Any?): Boolean = other is ClassReference && this.javaObjectType == other.javaObjectType

    override fun hashCode(): Int = (this as KClass<Any>).javaObjectType.hashCode()

    override fun toString(): String = wrappedClass.toString() + " (Kotlin reflection is not available)"
}
