/*
 * An empty final class with no members and no behaviour.
 */
package apt.eve.sms;

public final class Placeholder {
}
