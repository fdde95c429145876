/* Stand-in for IntentBuilder's @IntentBuilder annotation (not served here). Nothing processes
 * it; it only marks the activities. */
package se.emilsjolander.intentbuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface IntentBuilder {
}
