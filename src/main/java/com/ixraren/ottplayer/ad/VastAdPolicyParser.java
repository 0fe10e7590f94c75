/*
 * Picks an ad policy string for an ad position by evaluating rule XML against the program video
 * length (vlen) and the watch time since the last ad (slen). parsePolicy parses the XML, records
 * an optional NoAdConditions limit and descends to the rule block for the position. matchStrategy
 * then either takes a direct Ad or walks If/Then/Else: parseIfBlock evaluates the conditions
 * through logicCondition and ifCondition, and throughThenElseXML recurses into the chosen branch.
 * The result is left in policystr, which is NO_STRATEGY when no Ad is reached or an exception
 * occurs. The block fields are overwritten at each nesting level, so an instance serves one parse.
 */
package com.ixraren.ottplayer.ad;

import com.zalnera.android.network.ParseUtil;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class VastAdPolicyParser {
    private String pos;
    /**
     * Hold the If/Then/Else of the level being evaluated; throughThenElseXML replaces them before
     * each nested parseIfBlock.
     */
    private Element blockElse;
    private Element blockIf;
    private Element blockThen;
    private String policystr;
    private Document xml;
    public static String NO_STRATEGY = "NO_STRATEGY";
    private AdPolicy vastAdPolicy;
    public static String PAUSE_AD_POLICY = "maxc=1&maxl=60";
    private long vlen;
    private long slen;
    private String defaultstr = "maxl=60&maxc=1";
    private String xmlContent;

    public VastAdPolicyParser(long vlen, long slen, String pos, String xmlContent,boolean isCarousel) {
        this.vlen = vlen;
        this.slen = slen;
        this.pos = pos;
        vastAdPolicy = new AdPolicy();
        this.xmlContent = xmlContent;
    }

    private String elementTextContent(Element folde, String tagName) {
        // getElementsByTagName searches all descendants, so this returns the first match at any
        // depth in document order, not only a direct child.
        Element element = getSingleElementByTag(folde, tagName);
        if (element != null) {
            return element.getTextContent();
        } else {
            return "";
        }
    }

    private Element getSingleElementByTag(Element folde, String tagName) {
        NodeList nodeList = folde.getElementsByTagName(tagName);
        if (nodeList != null && nodeList.getLength() > 0) {
            return (Element) nodeList.item(0);
        }
        return null;
    }

    /**
     * Looks only at direct children, unlike getSingleElementByTag; a null tagName returns the
     * first child element of any name.
     */
    private Element getChildElementByTag(Element folde, String tagName) {
        NodeList nodeList = folde.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (nodeList.item(i) instanceof Element
                    && (tagName == null || tagName.equals(nodeList.item(i).getNodeName()))) {
                return (Element) nodeList.item(i);
            }
        }
        return null;
    }

    public String getPolicystr() {
        return policystr;
    }

    public String getPos() {
        return pos;
    }

    public long getSlen() {
        return slen;
    }

    public long getVlen() {
        return vlen;
    }

    /**
     * 判断条件是否满足
     */
    public boolean ifCondition(Element conditionFolder) {
        String tag = conditionFolder.getNodeName();
        String arithmetical = null;
        String currentFactorValue = null;
        Element item = getChildElementByTag(conditionFolder, null);
        if (item != null) {
            // Only the first child element is read. Its tag name is the operator and its text the
            // threshold, e.g. <GreaterThanOrEqualTo>300</GreaterThanOrEqualTo>.
            arithmetical = item.getNodeName();
            currentFactorValue = item.getTextContent();
        }
        if (tag.equals("ProgramVideoLength")) {   // 节目视频总长度
            // A missing or non-numeric threshold makes parseInt throw, and parsePolicy turns that
            // into NO_STRATEGY. For example,
            // <ProgramVideoLength><GreaterThanOrEqualTo>300</GreaterThanOrEqualTo></ProgramVideoLength>
            // passes when vlen is 300 or more.
            return valueCompare(arithmetical, Integer.parseInt(currentFactorValue), vlen);
        } else if (tag.equals("WatchTimeSinceLastAd")) {  // 距离上次广告播放的时长
            return valueCompare(arithmetical, Integer.parseInt(currentFactorValue), slen);
        } else if (tag.equals("DecisionRatio")) {   // 随机比例筛选
            int max = 100;
            int ratio = Integer.parseInt(conditionFolder.getTextContent());
            // Draws 0..99 and passes when the draw is below ratio. Ratio 30 passes for 30 of 100
            // draws; 100 or more always passes.
            return valueCompare("LessThan", ratio, (int) (Math.random() * max));
        } else if (tag.equals("TimeSinceLastAd")) {   // 从上次广告播放到现在经过的时长
            // Factors that have no data here count as satisfied, and so do IsSerial and any tag
            // not recognised.
            return true;
        } else if (tag.equals("AdPlayedTime")) {   //节目广告总播放的时间窗口
            return true;
        } else if (tag.equals("AdPlayedCount")) { //广告已经播放的次数
            return true;
        } else if (tag.equals("PreRollAdPlayedTime")) {  //前贴广告播放时间窗口
            return true;
        } else if (tag.equals("MidRollAdPlayedTime")) {  // 中贴广告播放时间窗口
            return true;
        } else if (tag.equals("IsSerial")) {  //节目是否为连续剧

        }
        return true;
    }

    /**
     * 按 And、Or、Not 组合子条件的结果
     */
    public boolean logicCondition(Element folde) {
        // The folder's own tag sets how children combine: And stops at the first false, Or stops
        // at the first true, and Not negates only its first element child.
        String tag = folde.getNodeName();
        NodeList nodeList = folde.getChildNodes();
        boolean result = false;
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (!(nodeList.item(i) instanceof Element)) continue;
            Element node = (Element) nodeList.item(i);
            String nodeName = node.getNodeName();
            boolean value;
            if (nodeName.equals("And") || nodeName.equals("Or") || nodeName.equals("Not")) {
                value = logicCondition(node);
            } else {
                value = ifCondition(node);
            }
            if (tag.equals("And")) {
                if (!value)
                    return false;
            } else if (tag.equals("Or")) {
                if (value)
                    return true;
            } else {
                if (tag.equals("Not")) {
                    return !value;
                }
                continue;
            }
            // For And and Or this keeps the last child's value: an And whose children all pass
            // returns true, and an Or whose children all fail returns false. With no element
            // children, or a tag other than the three, the method returns false.
            result = value;
        }
        return result;
    }

    public void matchStrategy(Element folder) {
        NodeList nodeList = folder.getChildNodes();
        // Only a node list with no nodes at all fails here; whitespace text alone still counts as
        // content.
        if (nodeList == null || nodeList.getLength() < 1) {
            noPolicySetting();
            return;
        }
        // An Ad directly below this element is taken before any If is looked at.
        Element rule = getChildElementByTag(folder, "Ad");
        if (rule != null) {
            this.policystr = rule.getTextContent();
            return;
        }
        rule = getSingleElementByTag(folder, "If");
        if (rule == null) {
            noPolicySetting();
            return;
        }
        // Else must be a direct child, while If and Then are the first found at any depth.
        blockIf = getSingleElementByTag(folder, "If");
        blockElse = getChildElementByTag(folder, "Else");
        blockThen = getSingleElementByTag(folder, "Then");
        parseIfBlock();
    }

    public void noPolicySetting() {
        policystr = NO_STRATEGY;
    }

    public void parseIfBlock() {
        boolean result = false;

        // If more than one logic element is a direct child of If, And wins over Or and Or wins
        // over Not.
        if (getChildElementByTag(blockIf, "And") != null) {
            result = logicCondition(getChildElementByTag(blockIf, "And"));
        } else if (getChildElementByTag(blockIf, "Or") != null) {
            result = logicCondition(getChildElementByTag(blockIf, "Or"));
        } else if (getChildElementByTag(blockIf, "Not") != null) {
            result = logicCondition(getChildElementByTag(blockIf, "Not"));
        } else {
            // Without a logic element, every child condition is evaluated but only the last result
            // counts; an If with no element children gives false and so takes Else.
            NodeList nodeList = blockIf.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                if (!(nodeList.item(i) instanceof Element)) continue;
                Element node = (Element) nodeList.item(i);
                result = ifCondition(node);
            }
        }
        if (result) {
            throughThenElseXML(blockThen);
        } else {
            throughThenElseXML(blockElse);
        }

    }

    public AdPolicy parsePolicy() {
        // Negative lengths default to 3 * 60 * 1000 = 180000.
        if (vlen < 0) {
            vlen = 3 * 60 * 1000;
        }
        if (slen < 0) {
            slen = 3 * 60 * 1000;
        }

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // 禁止 DOCTYPE，防止外部实体注入
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // 解析器不支持该特性时沿用默认配置
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            xml = builder.parse(new InputSource(new StringReader(xmlContent)));
            if (xml == null) {
                // A preroll with vlen of at least 300 gets "maxl=30&maxc=2"; every other case gets
                // the default string.
                if (pos.equals(AdPosition.VAST_PREROLL_AD)) {
                    if (vlen >= 300) {
                        policystr = "maxl=30&maxc=2";
                    } else {
                        policystr = defaultstr;
                    }
                } else {
                    policystr = defaultstr;
                }
                vastAdPolicy.policy = policystr;
                return vastAdPolicy;
            }
            Element folder = xml.getDocumentElement();
            // If NoAdConditions exists, it must hold a RegistTimeLength with a LessThanOrEqualTo
            // child; otherwise the resulting NullPointerException is caught below and the policy
            // becomes NO_STRATEGY.
            Element empty = getSingleElementByTag(folder, "NoAdConditions");
            if (empty != null) {
                Element RegistTimeLength = getSingleElementByTag(empty, "RegistTimeLength");
                String lessThanOrEqualTo = getSingleElementByTag(RegistTimeLength, "LessThanOrEqualTo").getTextContent();
                vastAdPolicy.registTimeLength = ParseUtil.parseLong(lessThanOrEqualTo);
            }
            if (vlen < 0) {
                folder = getSingleElementByTag(folder, "Timeouts");
            } else if (pos.equals(AdPosition.VAST_PREROLL_AD)) { //如果是前贴，则检索前贴里的策略
                // Preroll reads LinearRules/OnStart and the empty position reads
                // LinearRules/OnStop; a missing element throws at the next lookup, which ends in
                // NO_STRATEGY.
                folder = getSingleElementByTag(folder, "LinearRules");
                folder = getSingleElementByTag(folder, "OnStart");

            } else if (pos.equals("")) {
                folder = getSingleElementByTag(folder, "LinearRules");
                folder = getSingleElementByTag(folder, "OnStop");
            } else {//其他位置返回默认策略
                policystr = defaultstr;
                vastAdPolicy.policy = policystr;
                return vastAdPolicy;
            }
            matchStrategy(folder);
        } catch (Exception e) {
            e.printStackTrace();
            noPolicySetting();
        }
        vastAdPolicy.policy = policystr;
        return vastAdPolicy;

    }

    public void setPolicystr(String policystr) {
        this.policystr = policystr;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setSlen(int slen) {
        this.slen = slen;
    }

    public void setVlen(int vlen) {
        this.vlen = vlen;
    }

    public void throughThenElseXML(Element folder) {
        if (folder == null) {
            noPolicySetting();
            return;
        }
        // Here both the nested If and its Else are found at any depth inside the branch, whereas
        // matchStrategy needs Else as a direct child.
        if (getSingleElementByTag(folder, "If") != null) {
            blockIf = getSingleElementByTag(folder, "If");
            blockElse = getSingleElementByTag(folder, "Else");
            blockThen = getSingleElementByTag(folder, "Then");
            parseIfBlock();
        } else {
            // A branch without an If uses the first Ad found at any depth; a branch with neither
            // If nor Ad gives NO_STRATEGY.
            if (getSingleElementByTag(folder, "Ad") != null) {
                Element singleElementByTag = getSingleElementByTag(folder, "Ad");
                policystr = singleElementByTag.getTextContent();
            } else {
                noPolicySetting();
                return;
            }
        }
    }

    /**
     * Compares the actual value y with the threshold x by operator name, ignoring case;
     * ("GreaterThan", 300, 450) is true. Unknown operators pass, and a null operator throws.
     */
    public boolean valueCompare(String operator, long x, long y) {
        operator = operator.toLowerCase();
        if (operator.equals("greaterthanorequalto")) {       // 大于等于
            return y >= x;
        } else if (operator.equals("lessthanorequalto")) { // 小于等于
            return y <= x;
        } else if (operator.equals("greaterthan")) {      //  大于
            return y > x;
        } else if (operator.equals("lessthan")) {       //  小于
            return y < x;
        } else if (operator.equals("equalto")) {      //  等于
            return y == x;
        } else {
            return true;
        }
    }
}
