/*
 * Manages the entity's coat-of-arms image (brasão) and the entity-type options for the entity edit
 * view. On creation it takes the Entidade from the view bean "entidadeEditMB", so both beans work
 * on the same object. Each change to the image writes the bytes to the entity and stores a new
 * streamed copy under the session key "ENTIDADE_EDIT_BRASAO", so the shown image stays in step
 * with the entity. When the entity has no image, or the user clears it, a bundled BMP from the web
 * resources is used instead.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.commmons.utils.DefaultStreamedContentDecorator;
import br.com.zalleto.sip.jsf.util.SessionScopeUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;
import javax.imageio.ImageIO;
import javax.servlet.ServletContext;

import org.apache.commons.io.IOUtils;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.StreamedContent;

@ViewScoped
@ManagedBean(name = "entidadeOutrosMB")
public class CadastroEntidadeOutrosMB implements Serializable {

  private static final long serialVersionUID = 1L;
  private Entidade entidade;
  /**
   * Filled once in the constructor from EntidadeTipo.values(), in declaration order.
   */
  private EntidadeTipo[] tipos;

  public CadastroEntidadeOutrosMB() {
    tipos = EntidadeTipo.values();
  }

  @PostConstruct
  private void init() {
    CadastroEntidadeEditMB editMB = UtilMB.getInstance().findViewManagedBean("entidadeEditMB");
    entidade = editMB.getEntidade();

    // A null or zero-length byte array counts as having no image, and both cases load the default
    // image.
    if (entidade != null && entidade.getBrasao() != null && entidade.getBrasao().length > 0) {

      InputStream is = new ByteArrayInputStream(entidade.getBrasao());
      StreamedContent brasao = new DefaultStreamedContentDecorator(is);
      SessionScopeUtil.getInstance().setAttribute("ENTIDADE_EDIT_BRASAO", brasao);

    } else {
      setDefaultBrasao();
    }

  }

  public void onUploadBrasao(FileUploadEvent event) throws IOException {

    BufferedImage bi;
    try (InputStream in = event.getFile().getInputstream()) {
      bi = ImageIO.read(in);
    }

    // ImageIO.read returns null for data no reader can decode, so such files also get the warning.
    // An image of exactly 68 by 68 passes, but one of 69 by 40 is rejected and the entity keeps
    // its earlier bytes.
    if (bi != null && bi.getHeight() <= 68 && bi.getWidth() <= 68) {

      byte[] brasaoBytes = event.getFile().getContents();

      InputStream is = new ByteArrayInputStream(brasaoBytes);

      StreamedContent brasao = new DefaultStreamedContentDecorator(is);

      SessionScopeUtil.getInstance().setAttribute("ENTIDADE_EDIT_BRASAO", brasao);
      entidade.setBrasao(brasaoBytes);

    } else {
      UtilMB.getInstance().addMessageWarning("Brasão Inválido", "Tamanho máximo 68x68 pixels.");
    }

  }

  public void onLimparBrasao() {
    setDefaultBrasao();
  }

  public StreamedContent onDownloadBrasao() {
    InputStream is = new ByteArrayInputStream(entidade.getBrasao());
    return new DefaultStreamedContentDecorator(is, "image/bmp", "brasao.bmp");
  }

  public void setDefaultBrasao() {

    ServletContext context = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
    InputStream stream = context.getResourceAsStream("/resources/img/brasao.bmp");

    // If reading fails, the empty array is still put in the session as an empty stream, and the
    // entity keeps its old bytes.
    byte[] brasaoBytes = new byte[0];
    try {
      brasaoBytes = IOUtils.toByteArray(stream);
      entidade.setBrasao(brasaoBytes);
    } catch (IOException e) {
      e.printStackTrace();
    }
    SessionScopeUtil.getInstance().setAttribute("ENTIDADE_EDIT_BRASAO",
        new DefaultStreamedContentDecorator(new ByteArrayInputStream(brasaoBytes)));

  }

  public EntidadeTipo[] getTipos() {
    return tipos;
  }

  public void setEntidade(Entidade entidade) {
    this.entidade = entidade;
  }

}
