/*
 * Binds an Eclipse command to the sub-binding handler registered under the
 * FEHNumberAndBufferAllowing ID. All checks and dispatch are inherited from GenericHandlerAdapter.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.handler;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;

/**
 * FEHNumberAndBufferAllowingのハンドラ.
 */
public class BufferAllowingHandlerAdapter extends GenericHandlerAdapter {

  /** ハンドラID */
  private static final String HANDLER_ID = "FEHNumberAndBufferAllowing";

  /**
   * デフォルトの実装.
   */
  public BufferAllowingHandlerAdapter() {
    super(ViLikePlugin.getDefault().getSubBindingManager().getViCommandHandlerById(HANDLER_ID));
  }

}
