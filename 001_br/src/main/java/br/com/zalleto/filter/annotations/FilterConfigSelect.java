/*
 * Gives an association field its lookup query (the typed text arrives as :param) and the property
 * shown for each item.
 */
package br.com.zalleto.filter.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FilterConfigSelect {

    String query();

    String itemLabel() default "";
}
