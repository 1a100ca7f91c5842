/*
 * Takes multi-key bindings out of the workbench binding service and later puts the same bindings
 * back. removeBindingOfMultiKey rebuilds a shared static list by testing every registered binding
 * with isDisableOnMultiKeyBinding, then removes each listed binding. restoreBindingOfMultiKey adds
 * that list back. A binding is listed only when three things hold: its scheme is the vi-like
 * scheme or one of its ancestors, the parent of the vi-like context lies on the binding's context
 * chain, and its trigger has more than one key stroke.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.util;

import java.util.ArrayList;
import java.util.List;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;
import jp.gr.java_conf.mitonan.vilike.eclipse.logging.Log;

import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.core.commands.contexts.Context;
import org.eclipse.jface.bindings.Binding;
import org.eclipse.jface.bindings.Scheme;
import org.eclipse.jface.bindings.TriggerSequence;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.internal.keys.BindingService;
import org.eclipse.ui.keys.IBindingService;

public class ViBindingUtil {

	/**
	 * Null until initial() has run and found the concrete BindingService, so a restore before any
	 * removal does nothing.
	 */
	private static BindingService bindingService;

	// マルチボタンシーケンスのバインディング一覧
	private static List<Binding> disableBindingList = new ArrayList<Binding>();

	/**
	 * ViLikeのスキーム・コンテキストに属するマルチキーバインドを無効化します。
	 */
	public static void removeBindingOfMultiKey() {
		// The list is rebuilt on every call, so it reflects the bindings registered at that moment
		// rather than those of an earlier scan.
		initial();
		if (bindingService != null) {
			Log log = Log.getLog();
			for (Binding binding : disableBindingList) {
				log.warn("disable binding :" + binding);
				bindingService.removeBinding(binding);
			}
		}
	}

	/**
	 * 無効化させていたマルチキーバインドを有効化します。
	 */
	public static void restoreBindingOfMultiKey() {
		if (bindingService != null) {
			for (Binding binding : disableBindingList) {
				bindingService.addBinding(binding);
			}
		}
	}

	/**
	 * The null guard recreates the list if needed, and clear() drops the entries of the previous
	 * scan before the new one starts.
	 */
	private static void initial() {
		if (disableBindingList == null) {
			disableBindingList = new ArrayList<Binding>();
		}
		disableBindingList.clear();

		// マルチボタンシーケンスの無効化にしたバインディングの一覧を作成
		IBindingService bs = ViLikePlugin.getDefault()
				.getWorkbench().getService(IBindingService.class);
		IContextService cs = ViLikePlugin.getDefault()
				.getWorkbench().getService(IContextService.class);
		for (Binding binding : bs.getBindings()) {
			if (isDisableOnMultiKeyBinding(bs, cs, binding)) {
				disableBindingList.add(binding);
			}
		}

		// The cast is taken only when the service is the concrete BindingService; otherwise the
		// field keeps whatever value it had before.
		if (bs instanceof BindingService) {
			bindingService = (BindingService) bs;
		}
	}

	/**
	 * All three filters must pass, and they are tested in this order: scheme, then context, then
	 * trigger length.
	 */
	private static boolean isDisableOnMultiKeyBinding(IBindingService bs,
			IContextService cs, Binding binding) {
		// Vi like Modeのスキーム、または、その親階層に所属していること
		if (!isSameHierarchyScheme(bs, "jp.gr.java_conf.mitonan.vilike.scheme",
				getSchemeIdList(bs, binding))) {
			return false;
		}

		// Vi like Modeのコンテキストの親が、バインディングのコンテキスト階層に含まれていること
		if (!isSameHierarchyContext(cs,
				"jp.gr.java_conf.mitonan.vilike.context",
				getContextIdList(cs, binding))) {
			return false;
		}

		// バインディングのトリガーがマルチキーの場合だけを対象にする
		TriggerSequence triggerSequence = binding.getTriggerSequence();
		// Example: a binding triggered by Ctrl+X followed by Ctrl+S has two triggers and is
		// listed, while a single-stroke Ctrl+S has one trigger and is kept.
		if (1 < triggerSequence.getTriggers().length) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Walks upward from schemeId through parent schemes, recursing once per level, and returns
	 * true as soon as an id on that chain is in the list. Example: if the vi-like scheme's parent
	 * is scheme P, a binding in P matches on the second step. A binding in an unrelated scheme
	 * runs the chain to its top and gets false.
	 */
	private static boolean isSameHierarchyScheme(IBindingService bs,
			String schemeId, List<String> bindingSchemeIdList) {
		boolean result = false;
		Scheme scheme = bs.getScheme(schemeId);
		if (scheme == null) {
			return result;
		}

		if (bindingSchemeIdList.contains(schemeId)) {
			result = true;
		} else {
			// At the top of the chain, or for an undefined scheme, the parent id is null and the
			// recursion stops with false.
			String parentId = getParentSchemeId(scheme);
			if (parentId != null) {
				result = isSameHierarchyScheme(bs, parentId,
						bindingSchemeIdList);
			}
		}

		return result;
	}

	/**
	 * Only the direct parent of baseContextId is looked up, not baseContextId itself. The result
	 * is true when that parent appears anywhere on the binding's context chain. Example: if the
	 * vi-like context's parent is C, bindings whose context is C or any descendant of C match.
	 */
	private static boolean isSameHierarchyContext(IContextService cs,
			String baseContextId, List<String> bindingContextIdList) {
		boolean result = false;
		String parentContextId = getParentContextId(cs, baseContextId);
		if (bindingContextIdList.contains(parentContextId)) {
			result = true;
		}

		return result;
	}

	/**
	 * Holds only the binding's own scheme id; ancestors are covered by isSameHierarchyScheme
	 * walking up from the vi-like side.
	 */
	private static List<String> getSchemeIdList(IBindingService bs,
			Binding binding) {
		List<String> schemeIdList = new ArrayList<String>();

		String schemeId = binding.getSchemeId();
		schemeIdList.add(schemeId);

		return schemeIdList;
	}

	/**
	 * Collects the binding's context id followed by each ancestor id, stopping at the first null
	 * parent. A null id is never added, so a null parent from isSameHierarchyContext cannot match.
	 */
	private static List<String> getContextIdList(IContextService cs,
			Binding binding) {
		List<String> contextIdList = new ArrayList<String>();

		String contextId = binding.getContextId();
		Context context;
		while (contextId != null) {
			contextIdList.add(contextId);
			context = cs.getContext(contextId);
			contextId = getParentContextId(context);
		}

		return contextIdList;
	}

	/**
	 * A NotDefinedException for an undefined scheme becomes null, which callers treat as the top
	 * of the hierarchy.
	 */
	private static String getParentSchemeId(Scheme scheme) {
		String parentId = null;
		try {
			parentId = scheme.getParentId();
		} catch (NotDefinedException nde) {
			// undefined exception
		}
		return parentId;
	}

	/**
	 * Returns null for an unknown id, just as for a context with no parent.
	 */
	private static String getParentContextId(IContextService cs,
			String contextId) {
		Context context = cs.getContext(contextId);
		if (context == null) {
			return null;
		}

		return getParentContextId(context);
	}

	/**
	 * A NotDefinedException for an undefined context becomes null, which ends the walk in
	 * getContextIdList.
	 */
	private static String getParentContextId(Context context) {
		String parentId = null;
		try {
			parentId = context.getParentId();
		} catch (NotDefinedException nde) {
			// undefined exception
		}
		return parentId;
	}
}
