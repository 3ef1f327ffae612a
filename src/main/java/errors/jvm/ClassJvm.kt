/*
 * Maps a KClass to the Java class used for boxed values. The wrapped Class is read through
 * ClassBasedDeclarationContainer. A primitive such as int becomes java.lang.Integer, and any other
 * class comes back unchanged.
 */
package errors.jvm

import errors.jvm.reflection.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public val <T : Any> KClass<T>.javaObjectType: Class<T>
        get() {
            // The cast throws ClassCastException for a KClass that does not implement
            // ClassBasedDeclarationContainer.
            var thisJClass: Class<T> = (this as ClassBasedDeclarationContainer).wrappedClass as Class<T>
            if (thisJClass.isPrimitive) {

                // Primitive names not listed here, such as void, keep the primitive class.
                when (thisJClass.name) {
                    "double" -> thisJClass = java.lang.Double::class.java as Class<T>
                    "int" -> thisJClass = java.lang.Integer::class.java as Class<T>
                    "byte" -> thisJClass = java.lang.Byte::class.java as Class<T>
                    "char" -> thisJClass = java.lang.Character::class.java as Class<T>
                    "long" -> thisJClass = java.lang.Long::class.java as Class<T>
                    "boolean" -> thisJClass = java.lang.Boolean::class.java as Class<T>
                    "float" -> thisJClass = java.lang.Float::class.java as Class<T>
                    "short" -> thisJClass = java.lang.Short::class.java as Class<T>
                }
            }
            return thisJClass
        }
