package br.com.zalleto.sip.persistence.listeners;

import java.lang.reflect.Field;

import javax.persistence.Embedded;

/**
 * Fills every @Embedded field left null after a load (all its columns null) with a new instance
 * made by its no-argument constructor, then does the same inside each embedded value.
 */
public class EmbeddedLoader {

    @SuppressWarnings("deprecation")
    public void load(Object entity) throws IllegalArgumentException, IllegalAccessException, InstantiationException {
        for (Field field : entity.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Embedded.class)) {
                field.setAccessible(true);
                Object value = field.get(entity);
                if (value == null) {
                    value = field.getType().newInstance();
                    field.set(entity, value);
                }
                load(value);
            }
        }
    }

}
