/*
 * Finds regular-expression matches in editor text for vi-style search commands. search picks the
 * forward or backward search from the condition. Each direction builds an Apache Regexp RE from
 * the command line, after stripping its delimiters, and returns the Nth match, wrapping around the
 * text. searchAll calls search repeatedly, moving the condition's start offset past each hit and
 * collecting regions in a sorted set until a hit repeats or none is found. It leaves the start
 * offset changed and only temporarily forces the count to 1.
 */
package jp.gr.java_conf.mitonan.vilike.vi.logic;

import java.util.LinkedList;
import java.util.SortedSet;
import java.util.TreeSet;

import jp.gr.java_conf.mitonan.vilike.vi.command.SearchCondition;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViRegion;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * 検索のビジネスロジック
 */
public class SearchLogic {

	/**
	 * 検索を行う。
	 * 
	 * @param content エディタ内容
	 * @param param 検索条件
	 * @return 検索結果（見つからない場合はnull）
	 */
	public ViRegion search(String content, SearchCondition param) {
	    
	    // null is the single "not found" result, used for null input, an empty pattern, no match
	    // and an invalid expression alike.
	    ViRegion region = null;
	    
	    if (content == null || param == null) {
	    	return region;
	    }

	    // The RE constructor inside createRE throws RESyntaxException for a malformed expression,
	    // which the catch below turns into null.
	    try {
    	    if (param.isForwardSearch()) {
                region = searchForwards(content, param);
    	    } else {
                region = searchBackwards(content, param);
            }
	    }  catch (RESyntaxException e) {
	        // 正規表現の不正は異常とみなさず結果nullを返す
	    }
	    
	    return region;
	}
	
	/**
	 * 条件に合致するすべてのリージョンを取得する。
	 * 検索条件の開始位置は変更される。
	 * 
	 * @param content エディタ内容
	 * @param param 検索条件
	 * @return 合致したリージョンの一覧
	 */
	public ViRegion[] searchAll(String content, SearchCondition param) {

	    // Number指定は考慮されないように
	    int inputNumberStore = param.getInputNumber();
	    // With a count of 1 each call returns the match nearest the start offset, so stepping the
	    // offset visits the matches one by one.
	    param.setInputNumber(1);
	    
        // 開始位置をずらしながら検索を行う
        // SortedSetに追加されない場合はループを抜ける
        SortedSet<ViRegion> regionSet = new TreeSet<ViRegion>();
        ViRegion region = search(content, param);
        // The loop stops when add returns false, meaning an equal region was already collected;
        // this happens once the search wraps around to a match it already found.
        while (region != null && regionSet.add(region)) {
            
            int offset = region.getOffset();
            int length = region.getLength();
            
            // 次回の検索開始位置を計算
            if (param.isForwardSearch()) {

                // Zero-length matches are counted as length 1 so the next start still moves
                // forward; e.g. a match at 4 with length 3 gives a next start of 4+3+1 = 8, and a
                // start past the end wraps to 0.
                if(length == 0) {
                    length = 1;
                }
                offset = offset + length + 1;
                if (content.length() < offset) {
                    offset = 0;
                }
                
            } else {

                if(length == 0) {
                    length = 1;
                }

                // Backward stepping starts one character before the match; going below 0 wraps to
                // the end of the content.
                offset -= 1;
                if (offset < 0) {
                    offset = content.length();
                }
            }
            
            param.setStartOffset(offset);
            region = search(content, param);
        }
        
        // Number指定を戻す
        param.setInputNumber(inputNumberStore);
        // The array follows the TreeSet's ordering of ViRegion, not the order in which matches
        // were found.
        return regionSet.toArray(new ViRegion[regionSet.size()]);
	}
	
	/**
	 * 前方検索を行う。
	 * 
	 * @param content エディタ内容
	 * @param param 検索条件
	 * @return 検索結果（見つからない場合はnull）
	 */
	private ViRegion searchForwards(String content, SearchCondition param) {

	    ViRegion region = null;
	    // '/' is checked first as the leading delimiter, then '?'.
	    RE re = createRE(param.getCmdlineStr(), '/', '?');
	    
	    // Without this whole-text check, a pattern that never matches would reset the offset to 0
	    // forever in the loop below.
	    if (re == null || !re.match(content)) {
	        return region;
	    }
	    
        int currentOffset = param.getStartOffset();
        int matchCount = 1;

	    // A failed match from the current offset resets it to 0 without counting, so the count
	    // wraps around the end of the text.
	    while (matchCount <= param.getInputNumber()) {
	
	        // 末尾まで見つからない場合は先頭から折り返す
	        if (!re.match(content, currentOffset)) {
	            currentOffset = 0;
	            continue;
	        }
	
	        if (matchCount < param.getInputNumber()) {
	            matchCount++;
	            // The next try begins one past the match end and also skips a following newline;
	            // e.g. a match ending at 9 resumes at 10, or at 11 if character 10 is '\n'.
	            currentOffset = re.getParenEnd(0) + 1;
	            if (currentOffset < content.length()
	                    && '\n' == content.charAt(currentOffset)) {
                    currentOffset++;
	            }
	        } else {
	            // Group 0 is the whole match, so the Nth match's start and length form the region.
	            int startOffset = re.getParenStart(0);
	            int length = re.getParenLength(0);

	            region = new ViRegion(startOffset, length);
	            break;
	        }
	    }

	    return region;
	}
	
	/**
	 * 後方検索を行う。
	 * 
	 * @param content エディタ内容
	 * @param param 検索条件
	 * @return 検索結果（見つからない場合はnull）
	 */
	private ViRegion searchBackwards(String content, SearchCondition param) {
	    
	    ViRegion region = null;
	    // '?' is preferred as the leading delimiter here, mirroring the forward case.
	    RE re = createRE(param.getCmdlineStr(), '?', '/');

	    if (re == null || !re.match(content)) {
	        return region;
	    }

	    // 開始位置から後方へ近い順に並べる（先頭を越えたら末尾から折り返す）
	    LinkedList<ViRegion> matchList = new LinkedList<ViRegion>();
        // All matches are scanned from the start of the text. Ones before the start offset are
        // pushed to the front, and later ones are inserted at index beforeCount, giving the order
        // of a backward search with wrap. E.g. with matches at 2, 5, 8, 12 and a start of 7, the
        // list ends as 5, 2, 12, 8.
        int currentOffset = 0;
        int beforeCount = 0;
        
        while (re.match(content, currentOffset)) {
            
            if (re.getParenStart(0) < param.getStartOffset()) {
                matchList.addFirst(new ViRegion(re.getParenStart(0), re
                        .getParenLength(0)));
                beforeCount++;
            } else {
                matchList.add(beforeCount, new ViRegion(re.getParenStart(0), re
                        .getParenLength(0)));
            }

            currentOffset = re.getParenEnd(0) + 1;
            if (currentOffset < content.length()
                    && '\n' == content.charAt(currentOffset)) {
                currentOffset++;
            }
        }
        
        // The count wraps modulo the number of matches; e.g. 4 matches and a count of 6 select
        // index 1.
        int idx = (param.getInputNumber() - 1) % matchList.size();
        return matchList.get(idx);
	}
	
	
	/**
	 * Removes the first character if it equals one of the delimiters, checked in argument order.
	 * It removes a trailing character only if that character equals the removed one, or '/' when
	 * none was removed. E.g. "?abc?" gives "abc", and "abc/" also gives "abc". It returns null
	 * when nothing remains. MATCH_MULTILINE lets ^ and $ match at line breaks.
	 */
	private RE createRE(String commandLine, char... delimiters) {

        StringBuilder expression = new StringBuilder(commandLine);
        char delChar = '/';
	    
        // 前方区切り文字削除
        if (expression.length() > 0) {

            for (char ch : delimiters) {
            
                if (expression.charAt(0) == ch) {
                    delChar = ch;
                    expression.deleteCharAt(0);
                    break;
                }
            }
        }
        // 後方区切り文字削除
        if (expression.length() > 0
                && expression.charAt(expression.length() - 1) == delChar) {
            expression.deleteCharAt(expression.length() - 1);
        }

        // 検索文字列がない場合は中断
        if (expression.length() <= 0) {
            return null;
        }

        // 正規表現オブジェクト作成
        // 複数行モードを指定
        return new RE(expression.toString(), RE.MATCH_MULTILINE);
	}
}
