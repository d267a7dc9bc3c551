package ext.forum.core.model;

/**
 * Holder of one value of type T.
 */
public class ValueHolder<T> {
}
