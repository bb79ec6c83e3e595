/*
 * Runtime-retained marker for fields, carrying no attributes; reflection can only test whether a
 * field has it.
 */
package br.com.zalleto.sip.persistence.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SearchEntidade {
}
