/*
 * Declares no fields or methods; instances hold no data whatsoever.
 */
package app.state;

public class EmptyState2 {
}
