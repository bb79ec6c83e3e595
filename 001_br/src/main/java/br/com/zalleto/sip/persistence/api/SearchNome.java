/*
 * Marker annotation for fields, retained at runtime and without attributes, so its mere presence
 * is what reflection sees.
 */
package br.com.zalleto.sip.persistence.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SearchNome {
}
