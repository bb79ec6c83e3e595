/*
 * Assembles Siplog records through chained setters or the with* methods; build copies the
 * collected values into a new Siplog with id 0. withAudit also derives the key string from the
 * entity's id fields and generates the text with AuditTextBuilder. State persists between calls,
 * so a second withAudit on the same builder appends to the existing key. setSistema and setChave
 * return void and cannot continue a chain.
 */
package br.com.zalleto.sip.business.util.log;

import br.com.zalleto.sip.persistence.entity.SipLogSistema;
import br.com.zalleto.sip.persistence.entity.Siplog;
import br.com.zalleto.sip.persistence.entity.SiplogAction;
import br.com.zalleto.sip.persistence.entity.SiplogBlob;
import br.com.zalleto.sip.persistence.entity.SiplogTable;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Id;

public class SiplogBuilder {

    private Date date;
    private Date hour;
    private String text;
    private Usuario user;
    private SiplogTable table;
    private SiplogAction action;
    private SiplogBlob siplogBlob;
    private Integer tableId;
    private Integer userId;
    private SipLogSistema sistema;
    private String chave;
    private String userIp;

    public final Siplog build() {

        Siplog log = new Siplog();
        log.setId(0d);
        log.setDate(this.date);
        log.setHour(this.hour);
        // Text longer than 16384 characters is cut to its first 16384; a null text stays null.
        log.setText(this.text != null ? this.text.length() > 16384 ? this.text.substring(0, 16384) : this.text : this.text);
        log.setUserId(this.userId);
        // The user entity is attached only when no userId was given, and the table entity only
        // when no tableId was given.
        if (userId == null) {
            log.setUser(this.user);
        }
        log.setTableId(this.tableId);
        if (tableId == null) {
            log.setTable(this.table);
        }
        log.setAction(this.action);
        log.setBlob(this.siplogBlob);
        log.setSistema(this.sistema);
        log.setChave(this.chave);
        // A null or blank address, or the IPv6 loopback form, is stored as null.
        log.setUserIp(userIp != null && !userIp.trim().isEmpty() && !userIp.equals("0:0:0:0:0:0:0:1") ? userIp : null);

        return log;
    }

	/**
	 * A single timestamp fills both date and hour.
	 */
	public final SiplogBuilder withBasicInfo(BasicLogInfo info) {
		return this
				.setUser(info.getUser())
				.setDate(info.getTimestamp())
				.setHour(info.getTimestamp());
	}

	/**
	 * The user is recorded as an id only, so build leaves the user entity unset, and both date and
	 * hour come from the audit's dataHora.
	 */
	public final SiplogBuilder withAudit(AuditEntity audit) {
		buildChave(audit);
		return this
				.setDate(audit.getDataHora())
				.setHour(audit.getDataHora())
				.setUserId(audit.getUsuario())
				.setText(new AuditTextBuilder(audit).build())
				.setAction(audit.getAction())
				.setUserIp(audit.getIpAddress());
	}

	private void buildChave(AuditEntity audit) {
		
		if(audit.getEntity() != null){
		
		for (Field field : audit.getEntity().getClass().getDeclaredFields()) {

			if (field.isAnnotationPresent(Id.class)) {
				try {
					field.setAccessible(true);
					Object object = field.get(audit.getEntity());
					if(object instanceof Date){
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		                object = simpleDateFormat.format(object);
					}
					
					// When a key already exists, a ';' is added before the value, so two @Id
					// fields holding 1 and 2 give "1;2".
					if(chave != null && chave.length() > 0){
						chave = chave + ";";
						chave = chave + String.valueOf(object);
					}else
						setChave(String.valueOf(object));
				} catch (IllegalAccessException e) {
					// On an access failure the trace is printed and that field contributes
					// nothing.
					e.printStackTrace();
				}
			}

			if (field.isAnnotationPresent(EmbeddedId.class)) {
				field.setAccessible(true);
                try {
					Object pk = field.get(audit.getEntity());
					int contador = 1;
					for (Field f : field.getType().getDeclaredFields()) {
						// Starting from an empty string keeps concatenation from producing the
						// text "null".
						if(chave == null)
							chave = "";
							
	                    if (f.isAnnotationPresent(Column.class)) {
	                    	f.setAccessible(true);
	                		Object object = f.get(pk);
	                		if(object instanceof Date){
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
				                object = simpleDateFormat.format(object);
							}
	                		
	                		chave = chave + String.valueOf(object);
	                		// contador counts every declared field, annotated or not. With two
	                		// @Column fields holding 5 and 2: after 5, 2>1 adds ';'; after 2, 2>2
	                		// does not, giving "5;2".
	                		if(field.getType().getDeclaredFields().length > contador)
	                				chave = chave + ";";
	                    }
	                    
	                    contador++;
	                }
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
			}
		// A non-annotated field declared last can leave a trailing ';', which is removed here.
		if(chave != null && chave.endsWith(";")){
			chave = chave.substring(0,  chave.length() - 1);
		}			
		}
	}

	public final SiplogBuilder withSistema(SipLogSistema sistema) {
		setSistema(sistema);
		return this;
	}

	public final SiplogBuilder setDate(Date date) {
        this.date = date;
        return this;
    }
    
    public final SiplogBuilder setHour(Date hour) {
        this.hour = hour;
        return this;
    }
    
    public final SiplogBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public final SiplogBuilder setUser(Usuario user) {
        this.user = user;
        return this;
    }

    public final SiplogBuilder setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public final SiplogBuilder setTable(SiplogTable table) {
        this.table = table;
        return this;
    }

    public final SiplogBuilder setAction(SiplogAction action) {
        this.action = action;
        return this;
    }

    public final SiplogBuilder setSiplogBlob(SiplogBlob siplogBlob) {
        this.siplogBlob = siplogBlob;
        return this;
    }
    
    public SiplogBuilder setTableId(Integer tableId) {
        this.tableId = tableId;
        return this;
    }
    
    public SiplogBuilder setUserIp(String userIp) {
        this.userIp = userIp;
        return this;
    }

	public void setSistema(SipLogSistema sistema) {
		this.sistema = sistema;
		
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

}
