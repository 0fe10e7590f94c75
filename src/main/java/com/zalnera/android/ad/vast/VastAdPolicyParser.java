/*
 * Turns an XML rule document into a VastAdPolicy for one ad slot. It uses the program video length
 * (vlen), the watch time since the last ad (slen), the slot position and whether playback is
 * local. parsePolicy parses the text and reads the optional NoAdConditions and Extends values. It
 * then picks one block under LinearRules by position (OnStart, OnCache, OnMidRollPoint or OnStop)
 * and hands it to matchStrategy. matchStrategy, parseIfBlock and throughThenElseXML walk nested
 * If/Then/Else blocks, testing conditions through logicCondition, ifCondition and valueCompare,
 * until an Ad element's text becomes policystr or NO_STRATEGY is set. The walk shares the blockIf,
 * blockThen and blockElse fields, which each nested If overwrites.
 */
package com.zalnera.android.ad.vast;

import com.zalnera.android.ad.AdPosition;
import com.zalnera.android.ad.vast.model.VastAdPolicy;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * @name  VastAdPolicyParser 廣告策略解析類
 * @description 根據xml文件數據生成對應的廣告策略
 * */
public class VastAdPolicyParser {
	/**
	 * Policy string stored when no rule yields an Ad or the XML cannot be parsed, so callers can
	 * compare policystr against it.
	 */
	public static String NO_STRATEGY = "NO_STRATEGY";// 無策略
	public static String PAUSE_AD_POLICY = "maxc=1&maxl=60";// 暫停廣告策略
	private String xmlContent;
	/**
	 * Fallback policy in the same key=value form as Ad texts, built here as "maxl=60&maxc=1".
	 */
	private String defaultstr = "maxl=" + 60 + "&maxc=" + 1+ "";
	private long vlen;
	private long slen;
	private String pos;
	private Document xml;
	private String policystr;
	private VastAdPolicy vastAdPolicy; 
	/**
	 * For pre-roll, true selects the OnCache rules instead of OnStart.
	 */
	private boolean isLocalPlay = false;//是否本地播放 
	private Element blockIf;
	private Element blockElse;
	private Element blockThen;

	/**
	 * Only stores the inputs; nothing is parsed until parsePolicy runs.
	 */
	public VastAdPolicyParser(long vlen, long slen, String pos,String xmlContent,boolean isLocalPlay) {
		this.vlen = vlen;
		this.slen = slen;
		this.pos = pos; 
		vastAdPolicy = new VastAdPolicy();
		this.xmlContent = xmlContent;
		this.isLocalPlay = isLocalPlay;
	}

	public long getVlen() {
		return vlen;
	}

	public void setVlen(int vlen) {
		this.vlen = vlen;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getPolicystr() {
		return policystr;
	}

	public void setPolicystr(String policystr) {
		this.policystr = policystr;
	}
  
	public long getSlen() {
		return slen;
	}

	public void setSlen(int slen) {
		this.slen = slen;
	}

	/**
	 * 获取广告策略
	 * @return
	 */
	public VastAdPolicy parsePolicy() {     
		float defaultPosibility = 0f;
		// Negative lengths are replaced by 180000 before any rule compares against them, so
		// ProgramVideoLength and WatchTimeSinceLastAd conditions only see non-negative values.
		if (vlen < 0)
			vlen = 180000;
		if (slen < 0)
			slen = 180000;
		try {   
			xml = DocumentHelper.parseText(xmlContent);  
			// Without a document, pre-roll with vlen of at least 300 gets "maxl=48&maxc=2", and
			// every other case gets defaultstr.
			if (xml == null) {
				if (pos.equals(AdPosition.VAST_PREROLL_AD)) {
					if (vlen >= 300) {
						policystr = "maxl=" + 48 + "&maxc=" + 2 + "";
					} else {
						policystr = defaultstr;
					}
				} else {
					policystr = defaultstr;
				}
			} else { 
				Element root = xml.getRootElement();
				Element noAdConditionsEle = root.element("NoAdConditions");   
				// NoAdConditions is optional, but when it is present its RegistTimeLength and
				// LessThanOrEqualTo children are required; if either is absent, the exception
				// raised is not caught here.
				if(noAdConditionsEle != null){
				 	vastAdPolicy.registTimeLength = ParseUtil.parseLong(noAdConditionsEle.element("RegistTimeLength")
							.element("LessThanOrEqualTo").getTextTrim()); 
				}      
				// Errors while reading Extends are swallowed, so rule matching still runs. A
				// missing CachedVideoAdsPosibility child gives 0, and a missing Extends leaves the
				// field untouched.
				try {
					Element extendsFile = root.element("Extends");   
					if(extendsFile != null){
						Element cachedVideoAdsPosibility = extendsFile.element("CachedVideoAdsPosibility");   
						vastAdPolicy.CachedVideoAdsPosibility = cachedVideoAdsPosibility != null  ? 
								ParseUtil.parseFloat(extendsFile.element("CachedVideoAdsPosibility").getStringValue(),0f) :defaultPosibility ;     
						LogUtils.debug("~~CachedVideoAdsPosibility~~~"+vastAdPolicy.CachedVideoAdsPosibility);
					}    
				} catch (Exception e) {
				}
				// An unknown position returns at once with defaultstr and skips rule matching.
				Element block = null;
				if (vlen < 0) { 
					block = root.element("Timeouts");
				} else if (pos.equals(AdPosition.VAST_PREROLL_AD) && !isLocalPlay) {
					block = linearRule(root, "OnStart");
				} else if (pos.equals(AdPosition.VAST_PREROLL_AD) && isLocalPlay) {
					block = linearRule(root, "OnCache"); 
				}  else if (pos.equals(AdPosition.VAST_MIDROLL_AD)) {
					block = linearRule(root, "OnMidRollPoint");
				} else if (pos.equals(AdPosition.VAST_ENDROLL_AD)) {
					block = linearRule(root, "OnStop");
				} else {
					policystr = defaultstr;
					vastAdPolicy.policystr = policystr;
					return vastAdPolicy;
				}
				// block is null when LinearRules or the named child is missing, and matchStrategy
				// turns that into NO_STRATEGY.
				matchStrategy(block);
			}
		} catch (DocumentException e) {
			// XML that cannot be parsed yields NO_STRATEGY rather than defaultstr.
			e.printStackTrace(); // 文档解析错误
			noPolicySetting();
		}
		vastAdPolicy.policystr = policystr;
		return vastAdPolicy;

	}  

	/**
	 * 匹配策略
	 */
	public void matchStrategy(Element source) {
		// A null block, or one with no child elements, means no policy.
		if (source == null) {
			noPolicySetting();
			return;
		}
		Iterator<Element> iter = source.elementIterator();
		if (!iter.hasNext()) {
            noPolicySetting(); 
            return;
		}
		// A direct Ad child wins over an If; otherwise the If is evaluated together with its
		// sibling Then and Else.
		Element adEle = source.element("Ad");
		if (adEle != null) {
			policystr = adEle.getStringValue();
		} else if (source.element("If") != null) {
			blockIf = source.element("If");
			blockElse = source.element("Else");
			blockThen = source.element("Then");
			parseIfBlock();
		} else {
            noPolicySetting(); 
		}
	} /* matchstrategy */

	/**
	 * Only the first of And, Or and Not found under If is used. Without one, only the first child
	 * is tested as a simple condition, and an If with no children counts as false, which leads to
	 * Else.
	 */
	public void parseIfBlock() {
		boolean bool = false;
		if (blockIf.element("And") != null) {
			bool = logicCondition(blockIf.element("And"));
		} else if (blockIf.element("Or") != null) {
			bool = logicCondition(blockIf.element("Or"));
		} else if (blockIf.element("Not") != null) {
			bool = logicCondition(blockIf.element("Not"));
		} else {
			Iterator<Element> iter = blockIf.elementIterator();
			while (iter.hasNext()) {
				bool = ifCondition(iter.next());
				break;
			}
		}
		if (bool) {
			throughThenElseXML(blockThen);
		} else {
			throughThenElseXML(blockElse);
		}
	} /* parseIfBlock */

	/**
	 * A missing Then or Else, or one holding neither If nor Ad, sets NO_STRATEGY. A nested If
	 * replaces the block fields and recurses.
	 */
	public void throughThenElseXML(Element sc) {
		if (sc == null) { 
			noPolicySetting();
			return;
		}
		if (sc.element("If") != null) {
			blockIf = sc.element("If");
			blockElse = sc.element("Else");
			blockThen = sc.element("Then");
			parseIfBlock();
		} else if (sc.element("Ad") != null) {
			policystr = sc.element("Ad").getStringValue();
		} else {
			noPolicySetting();
		}

	}

	/**
	 * And stops at the first false child and Or at the first true one, so the result is the last
	 * child evaluated. Not negates only its first child. Nested And, Or and Not recurse, and other
	 * children go to ifCondition. With no children the result is false.
	 */
	public boolean logicCondition(Element LogicStatement) {
		boolean bool = false;
		String nodeName = LogicStatement.getName();
		Element subNode;
		boolean subBool;
		String subNodeName;
		Iterator<Element> iter = LogicStatement.elementIterator();
		while (iter.hasNext()) {
			subNode = iter.next();
			subNodeName = subNode.getName();
			if (subNodeName.equals("And")
					|| subNodeName.equals("Or")
					|| subNodeName.equals("Not")) {
				subBool = logicCondition(subNode);
			} else {
				subBool = ifCondition(subNode);
			}
			if (nodeName.equals("And")) {
				bool = subBool;
				if (!bool)
					break;
			} else if (nodeName.equals("Or")) {
				bool = subBool;
				if (bool)
					break;
			} else if (nodeName.equals("Not")) {
				if (!subBool) {
					bool = true;
				} else {
					bool = false;
				}
				break;
			}
		}
		return bool;
	}

	/**
	 * The element name is the condition, and its first child gives the operator name and the
	 * number. For example, ProgramVideoLength with a GreaterThan child holding 300 is true when
	 * vlen is above 300. Unhandled names return true, and a missing or non-numeric number throws
	 * NumberFormatException, which parsePolicy does not catch.
	 */
	public boolean ifCondition(Element IfStatement) {
		boolean bool = true;
		String val = null, nodeName;
		nodeName = IfStatement.getName();
		Iterator<Element> iter = IfStatement.elementIterator();
		String operator = null;
		while (iter.hasNext()) {
			Element value = iter.next();
			operator = value.getName();
			val = value.getTextTrim();
			break;
		}
		if (nodeName.equals("ProgramVideoLength")) {
			int ph = Integer.parseInt(val);
			bool = valueCompare(operator, ph, vlen);
		} else if (nodeName.equals("WatchTimeSinceLastAd")) {
			int ph = Integer.parseInt(val);
			bool = valueCompare(operator, ph, slen);
		} else if (nodeName.equals("DecisionRatio")) {
			operator = "LessThan";
			// The element's own text is a percentage. With 30, the random value 0–99 passes for
			// 0..29, which is 30 of 100 values.
			int ph = Integer.parseInt(IfStatement.getTextTrim());
			int val2 = (int) (Math.random() * 100);
			bool = valueCompare(operator, ph, val2);
		} else if (nodeName.equals("TimeSinceLastAd")) {

		}

		else if (nodeName.equals("AdPlayedTime")) {

		}

		else if (nodeName.equals("AdPlayedCount")) {

		}

		else if (nodeName.equals("PreRollAdPlayedTime")) {

		}

		else if (nodeName.equals("MidRollAdPlayedTime")) {

		}

		else if (nodeName.equals("IsSerial")) {

		}
		return bool;
	}

	/**
	 * Compares the runtime value ph2 against the XML threshold ph1, ignoring case in the operator
	 * name, and returns true for an unrecognized operator. For example, lessthanorequalto with ph1
	 * 300 and ph2 180000 gives false.
	 */
	public boolean valueCompare(String operator, long ph1, long ph2) {
		boolean bool = true;
		operator = operator.toLowerCase();
		if (operator.equals("greaterthanorequalto")) {
			if (ph2 < ph1)
				bool = false;
		} else if (operator.equals("lessthanorequalto")) {
			if (ph2 > ph1)
				bool = false;
		} else if (operator.equals("greaterthan")) {
			if (ph2 <= ph1)
				bool = false;
		} else if (operator.equals("lessthan")) {
			if (ph2 >= ph1)
				bool = false;
		} else if (operator.equals("equalto")) {
			if (ph2 != ph1)
				bool = false;
		}
		return bool;
	}

	public void noPolicySetting() {
		policystr = NO_STRATEGY;
	}

	/**
	 * Returns null instead of throwing when LinearRules is absent.
	 */
	private Element linearRule(Element root, String name) {
		Element linearRules = root.element("LinearRules");
		return linearRules == null ? null : linearRules.element(name);
	}

}
