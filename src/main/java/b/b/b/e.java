package b.b.b;

import java.io.Serializable;

/**
 * Marker interface that makes the implementing classes serializable.
 */
public interface e extends Serializable {
}
