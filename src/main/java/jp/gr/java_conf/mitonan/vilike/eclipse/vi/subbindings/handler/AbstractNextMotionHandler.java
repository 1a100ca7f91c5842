/*
 * Handles operator keys that wait for a second key, such as an operator followed by a motion or by
 * the same key again. isHandle parses the buffer and caches the second command's id and split text
 * in fields. doExecute reads those fields to build the parameter, so it must run after isHandle on
 * the same buffer, which the base execute guarantees under its lock. A doubled key runs the
 * subclass's lines command; otherwise the motion runs with the subclass's ranges command chained
 * after it.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.EclipseViCommandManager;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.SubBindingManager;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandUtil;
import jp.gr.java_conf.mitonan.vilike.vi.util.StringPattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * 入力待ちが実行できるコマンドのハンドラクラス。
 * <ul>
 * <li>例:
 *     バッファ「3」入力⇒バッファ「3c」入力(第1コマンド:入力待ち可能コマンド)
 *     ⇒バッファ「3cw」入力(第2コマンド:モーションコマンド)
 *     ⇒コマンド実行(本クラスでコマンド実行可能)
 * </ul>
 */
public abstract class AbstractNextMotionHandler extends AbstractBaseViCommandHandler {

    //----------------------------------------------------------
    //  プロパティ
    //----------------------------------------------------------

    private SubBindingManager bindingManager;

    private EclipseViCommandManager commandManager;

    /**
     * Id of the command doExecute will run: either the lines command or the motion resolved from
     * the second key. It is reset on every isHandle call.
     */
    private String secondCommandId = null;

    /** 第2コマンド(モーションコマンド) */
    private String[] secondCommandStr = null;


    //----------------------------------------------------------
    //  コンストラクタ
    //----------------------------------------------------------

    /**
     * {@link AbstractNextMotionHandler}を生成する。
     */
    public AbstractNextMotionHandler() {
        ViLikePlugin plugin = ViLikePlugin.getDefault();
        this.commandManager = plugin.getCommandManager();
        this.bindingManager = plugin.getSubBindingManager();
    }


    //----------------------------------------------------------
    //  public/protectedメソッド
    //----------------------------------------------------------

    @Override
    public boolean isHandle(String buf) {
        // These fields are reset first so that a rejected buffer leaves no stale motion from an
        // earlier call for doExecute or calculateInputNumber to pick up.
        this.secondCommandId = null;
        this.secondCommandStr = null;

        boolean result = false;
        int idx = buf.indexOf(getCommandChar());
        String inputNumberStr = this.getInputNumberStr(buf, idx);
        // A missing command character gives a null count, and isNumeric(null) is false, so such a
        // buffer is rejected here.
        if (!StringUtils.isNumeric(inputNumberStr)) {
            return result;
        }
        String cmdStr = buf.substring(idx);
        // "3d" leaves cmdStr as "d": the second key has not been typed yet, so the handler keeps
        // waiting.
        if (cmdStr.length() < 2) {
            return result;
        }

        if (this.isLinesCommand(cmdStr)) {
            this.secondCommandId = getLinesCommandId();
            result = true;
        } else {
            // For "3cw", cmdStr is "cw" and the split of "w" is used two ways: element 2 is the
            // key looked up in the sub-binding manager, and element 0 is the motion count that
            // calculateInputNumber reads. Only motion commands are accepted.
            this.secondCommandStr = StringPattern.splitCommandStr(cmdStr.substring(1));
            this.secondCommandId = this.bindingManager.getViCommandId(this.secondCommandStr[2]);
            result = this.commandManager.isMotionCommand(secondCommandId);
        }
        return result;
    }

    @Override
    public String getCommandPrefix() {
        return String.valueOf(this.getCommandChar());
    }

    @Override
    public String getViCommandId(String bufStr) {
        String commandId = null;
        // Chooses between the lines id and the ranges id by comparing the whole string passed in
        // with the doubled key.
        if (this.isLinesCommand(bufStr)) {
            commandId = getLinesCommandId();
        } else {
            commandId = getRangesCommandId();
        }
        return commandId;
    }


    //----------------------------------------------------------
    //  protectedメソッド
    //----------------------------------------------------------

    @Override
    protected void doExecute(IDocument document,
                                StyledText styledText,
                                EclipseEditorSession session) throws Exception {
    	String buf = session.getCurrentBuffer();
    	String inputNumberStr = this.getInputNumberStr(buf, String.valueOf(this.getCommandChar()));
    	if (inputNumberStr == null) {
    	    return;
    	}

    	int inputNumber = this.calculateInputNumber(inputNumberStr);
    	// With no count typed, G goes to the last line here too: FEHHandler gives G alone 0.
    	if (buf.equals(this.getCommandPrefix() + "G")) {
    	    inputNumber = 0;
    	}
    	// For a motion, the parameter carries the motion's id and the multiplied count; isHandle
    	// has ensured at least two characters, so the last one always exists.
    	ViCommandParameter parameter = ViCommandUtil.createViCommandParameter(this.secondCommandId, inputNumber);
    	parameter.setSpecifiedChar(buf.charAt(buf.length() - 1));

    	// Only the ranges form chains the operator after the motion: "dw" runs the w motion and
    	// then the delete-ranges command, while "dd" runs the lines command alone.
    	if (!this.getLinesCommandId().equals(this.secondCommandId)) {
    	    parameter.addChainCommandId(this.getRangesCommandId());
    	}
        commandExecutor.setSession(session);
        commandExecutor.execute(parameter, document, styledText);
    }

    /**
     * コマンド入力待ち実行回数 * 第2コマンドの入力回数(ない場合は1)
     * で第2コマンドの実行回数を算出する。
     *
     * @param inputNumberStr コマンド入力待ち実行回数
     * @return 算出された実行回数
     */
    protected int calculateInputNumber(String inputNumberStr) {
        // For example, a prefix count of "2" and a motion count of 3 give 6. If the motion count
        // is absent or unparsable, or secondCommandStr is null as for a lines command, it becomes
        // 0 and is then raised to 1.
        int inputNumber = NumberUtils.toInt(inputNumberStr);
        int motionCommandInputNumber = 0;
        if (secondCommandStr != null) {
            motionCommandInputNumber = NumberUtils.toInt(
                    secondCommandStr[0]);
        }
        if (motionCommandInputNumber == 0) {
            motionCommandInputNumber = 1;
        }

        inputNumber *= motionCommandInputNumber;
        return inputNumber;
    }

    /**
     * 行の指定を行うコマンドの文字
     * 例: dd, 例: cc, etc.
     * @return 入力待ち可能行指定コマンドの1文字目。
     */
    protected abstract char getCommandChar();

    /**
     * 本クラスが担う行の指定を行うコマンドのIDを返す。
     *
     * @return 本クラスが担う行の指定を行うコマンドのID。
     */
    protected abstract String getLinesCommandId();

    /**
     * 範囲指定コマンドのID。
     *
     * @return 入力待ち可能な範囲指定コマンドのID。
     */
    protected abstract String getRangesCommandId();

    /**
     * 引数に指定されたコマンドが本クラスが担う行の指定を行うコマンドか確認する。
     *
     * @param bufStr コマンドバッファ
     * @return 本クラスが担う行の指定を行うコマンドの場合はtrue
     */
    protected abstract boolean isLinesCommand(String bufStr);

}
