package errors.jvm.reflection

/**
 * Stateless singleton.
 */
public object ReflectionFactory
