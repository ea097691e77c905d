/*
 * Manages SIM card records on top of MyBatis-Plus. Adding or editing a card first calls isRepeat
 * to reject numbers already held by another card, then saves the card and its account-card link in
 * one transaction. checkCards sorts the chosen cards into msisdn, iccid and imsi groups and sends
 * one batch query per group to a remote API, using an account token that is fetched once more when
 * the API reports it invalid. It then compares the reply with the local numbers and writes a pass
 * or no-pass check result for each card. importCards updates or creates cards keyed by msisdn and
 * links each one to the given account.
 */
package cn.valritor.card.open.modular.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.valritor.card.open.constants.Constants;
import cn.valritor.card.open.constants.ErrorCode;
import cn.valritor.card.open.constants.UrlConstants;
import cn.valritor.card.open.constants.state.CardType;
import cn.valritor.card.open.constants.state.ManagerStatus;
import cn.valritor.card.open.exception.enums.BizExceptionEnum;
import cn.valritor.card.open.modular.entity.AccountCard;
import cn.valritor.card.open.modular.entity.Card;
import cn.valritor.card.open.modular.factory.CardFactory;
import cn.valritor.card.open.modular.mapper.CardMapper;
import cn.valritor.card.open.modular.mapper.GroupCardRlMapper;
import cn.valritor.card.open.modular.model.CardDto;
import cn.valritor.card.open.modular.model.CardImportDto;
import cn.valritor.card.open.modular.model.CardNumDto;
import cn.valritor.card.open.modular.model.ResponseDto;
import cn.valritor.card.open.modular.model.ResultDTO;
import cn.valritor.card.open.modular.token.TokenService;
import cn.valritor.card.open.pojo.page.LayuiPageFactory;
import cn.valritor.card.open.util.ApiRequestUtil;
import cn.valritor.card.open.util.CommonUtil;
import cn.valritor.card.open.util.JsonUtil;
import cn.stylefeng.roses.core.reqres.response.ErrorResponseData;
import cn.stylefeng.roses.core.reqres.response.ResponseData;
import cn.stylefeng.roses.core.reqres.response.SuccessResponseData;
import cn.stylefeng.roses.core.util.ToolUtil;
import cn.stylefeng.roses.kernel.model.exception.ServiceException;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 卡表 服务实现类
 * </p>
 *
 */
@Service
public class CardService extends ServiceImpl<CardMapper, Card>{

    private static final Logger log = LoggerFactory.getLogger(CardService.class);

    @Autowired
    private AccountCardService accountCardService;
    @Resource
    private CardMapper cardMapper;

    @Resource
    private GroupCardRlMapper groupCardRlMapper;
    @Autowired
    private TokenService tokenService;
    @Autowired
    private ApiRequestUtil apiRequestUtil;

    /**
     * Keys of the data map that checkCards returns. importCards writes the same "successCount" key
     * as a literal.
     */
    private static final String SUCCESSCOUNT = "successCount";
    private static final String FAILEDCOUNT = "failedCount";

    /**
     * @title: selectCards
     * @description: 查询卡信息
     * @param blocName 集团名称
     * @param ecId ECID
     * @param accountId 账号ID
     * @param msisdn 手机卡号
     * @param iccid Iccid
     * @param imsi 国际移动用户识别码
     * @param checkResult 检查结果
     * @return: Page<Map<String, Object>>
     */
    public Page<Map<String, Object>> selectCards(String blocName, String ecId, String accountId, String msisdn, String iccid, String imsi, Integer checkResult) {
        // The page object is handed to the mapper, which returns it filled with rows as maps. Each
        // filter argument is passed through unchanged.
        Page page = LayuiPageFactory.defaultPage();
        return baseMapper.selectCards(page, blocName, ecId, accountId, msisdn, iccid, imsi, checkResult);
    }

    /**
     * @title: addCard
     * @description: 新增卡
     * @param cardDto 页面数据传输类
     * @return: void
     */
    @Transactional(rollbackFor = Exception.class)
    public void addCard(CardDto cardDto) {
        //判断卡是否已经存在
        isRepeat(cardDto);

        //转换CardDto为Card
        Card card = CardFactory.createCard(cardDto);
        // The account-card row below reads card.getCardId(), so it relies on save writing the
        // generated ID back into the entity.
        save(card);

        // 新增一条账号卡信息
        AccountCard accountCard = new AccountCard();
        accountCard.setAccountId(cardDto.getAccountId());
        accountCard.setCardId(card.getCardId());
        // The link row is stored as not deleted, using the NORMAL status code converted to an
        // Integer.
        accountCard.setDeleted(Integer.valueOf(ManagerStatus.NORMAL.getCode()));
        accountCardService.save(accountCard);
    }

    /**
     * @title: editCard
     * @description: 修改卡
     * @param cardDto 页面数据传输类
     * @return: void
     */
    @Transactional(rollbackFor = Exception.class)
    public void editCard(CardDto cardDto) {
        // 获取原有卡信息
        Card oldCard = getById(cardDto.getCardId());
        // cardDto carries a cardId here, so isRepeat takes its edit branch and only checks numbers
        // that differ from the stored card. The card it loads is separate from oldCard above,
        // which is what CardFactory.editCard merges the DTO into.
        isRepeat(cardDto);
        // 修改卡信息
        updateById(CardFactory.editCard(cardDto, oldCard));

        // 修改账号卡信息
        AccountCard accountCard = accountCardService.getById(cardDto.getAccountCardId());
        accountCard.setAccountId(cardDto.getAccountId());
        accountCardService.updateById(accountCard);
    }

    /**
     * @Description: 删除多张卡
     * @param cardIds 卡ID[逗号分隔]
     * @return void
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteCards(String cardIds) {
        // IDs are split on commas without trimming, so "1,2" gives ["1","2"].
        String[] split = cardIds.split(",");
        // 逻辑删除卡信息
        setDeleted(split, Integer.valueOf(ManagerStatus.STOP.getCode()));
        groupCardRlMapper.deleteGroupCardByCardId(split);
    }

    /**
     * @title: checkCards
     * @description: 检查卡
     * <p>
     * 根据cardIds获取accountId
     * 如果accountId不存在或者不唯一则返回错误
     * 如果accountId存在，根据cardId获取卡信息
     * 分别将msisdn、iccid、imsi作为key放入Map集合
     * 如果Map集合不为空则发送查询请求
     *
     * @param cardIds 卡ID[逗号分隔]
     * @return: ResponseData
     */
    @Transactional(rollbackFor = Exception.class)
    public ResponseData checkCards(String cardIds) throws IOException {
        String[] split = cardIds.split(",");
        // Every card must belong to exactly one account. For example, if the IDs map to two
        // distinct accounts the list has size 2, and the ERR12066 error is returned before any
        // remote call is made.
        List<Long> accountIdList = accountCardService.getBaseMapper().findByCardIds(split);
        // 根据cardIds获取accountId 如果accountId不存在或者不唯一则返回错误
        if (CollectionUtils.isEmpty(accountIdList) || CollectionUtils.size(accountIdList) != 1) {
            log.warn("the cards[{}] are not exist or not belong to same ec.", cardIds);
            return new ErrorResponseData(Integer.parseInt(ErrorCode.ERR12066.getCode()), ErrorCode.ERR12066.getMsg());
        }
        Long accountId = accountIdList.get(0);
        // The transaction ID is built from the account and tags every log line of this check. It
        // is also sent to the API as "transid".
        String transId = CommonUtil.generateTransId(accountId.toString());
        log.info("[{}] the cards[{}] are belong to ec[accountId:{}].", transId, cardIds, accountId);

        // 根据cardId获取卡信息
        List<Card> cardList = baseMapper.selectCardsByCardIds(split);

        // Each card goes into only one map, chosen by its first non-empty number in the order
        // msisdn, iccid, imsi. A card with none of the three is never queried, so it counts as
        // failed in failedCount. Two cards with the same number share a key, and the later one
        // replaces the earlier.
        Map<String, Card> msisdnsMap = new HashMap<>();
        Map<String, Card> iccidsMap = new HashMap<>();
        Map<String, Card> imsisMap = new HashMap<>();
        for (Card card : cardList) {
            //分别将msisdn、iccid、imsi作为key放入Map集合
            if (StringUtils.isNotEmpty(card.getMsisdn())) {
                msisdnsMap.put(card.getMsisdn(), card);
            } else if (StringUtils.isNotEmpty(card.getIccid())) {
                iccidsMap.put(card.getIccid(), card);
            } else if (StringUtils.isNotEmpty(card.getImsi())) {
                imsisMap.put(card.getImsi(), card);
            }
        }

        int successCount = 0;
        // 如果Map集合不为空则发送查询请求
        if (!msisdnsMap.isEmpty()) {
            // The first group sets successCount with =, and the later groups add with +=. An error
            // inside sendRequestByCardType comes back as an empty list, which fails the size check
            // below.
            List<CardNumDto> msisdnsResponseData = sendRequestByCardType(msisdnsMap, "msisdn", transId, accountId);
            // Results are compared only when the reply has exactly one item per queried number.
            // Otherwise every card in the group is marked no-pass by number.
            if (msisdnsResponseData.size() == msisdnsMap.size()) {
                successCount = compareCards(transId, "msisdn", msisdnsResponseData, msisdnsMap);
            } else {
                updateCardStatus(msisdnsMap, "msisdn");
            }
        }

        if (!iccidsMap.isEmpty()) {
            List<CardNumDto> iccidsResponseData = sendRequestByCardType(iccidsMap, "iccid", transId, accountId);
            if (iccidsResponseData.size() == iccidsMap.size()) {
                successCount += compareCards(transId, "iccid", iccidsResponseData, iccidsMap);
            } else {
                updateCardStatus(iccidsMap, "iccid");
            }
        }

        if (!imsisMap.isEmpty()) {
            List<CardNumDto> imsisResponseData = sendRequestByCardType(imsisMap, "imsi", transId, accountId);
            if (imsisResponseData.size() == imsisMap.size()) {
                successCount += compareCards(transId, "imsi", imsisResponseData, imsisMap);
            } else {
                updateCardStatus(imsisMap, "imsi");
            }
        }

        // 检测通过的卡数量为0 直接返回错误
        if ( successCount == 0) {
            // If no card passed, the ERR10001 code is returned with an empty Object as data, even
            // when some groups were compared.
            return getResponseData(ErrorCode.ERR10001.getCode(), new Object());
        }

        Map<String, Object> map = new HashMap<>();
        map.put(SUCCESSCOUNT, successCount);
        // failedCount is measured against all requested IDs, including cards that were skipped or
        // left unmatched. For example, 5 IDs with 3 passes gives failedCount 2.
        map.put(FAILEDCOUNT, split.length - successCount);
        return getResponseData(ErrorCode.SUCCESS.getCode(), map);
    }

    /**
     * @title: updateCardStatus
     * @description: 更新卡检测状态
     * @param cardNumMap 卡信息
     * @param cardType 卡类型
     * @return: void
     */
    private void updateCardStatus(Map<String, Card> cardNumMap, String cardType) {
        // The map keys, which are the card numbers of one type, are copied into an array. The
        // mapper then marks those cards no-pass by that number type.
        String[] cards = new String[cardNumMap.size()];
        int i = 0;
        for (String key : cardNumMap.keySet()) {
            cards[i] = key;
            i++;
        }
        cardMapper.updateCardsStatusByCardNum(cards, cardType, Constants.CARD_CHECK_RESULT_NOPASS);
    }

    /**
     * @title: sendRequestByCardType
     * @description: 根据卡类型发送请求
     * @param cardNumMap 卡信息
     * @param cardType 卡类型
     * @param transId 事务ID
     * @param accountId 账号ID
     * @return: List<CardNumDto>
     */
    private List<CardNumDto> sendRequestByCardType(Map<String, Card> cardNumMap, String cardType, String transId, Long accountId) {
        //拼接请求参数
        Map<String, String> parameterMap = new HashMap<>();
        // transid is put in the map before the empty check. An empty map returns an empty list
        // without any request.
        parameterMap.put("transid", transId);

        if (cardNumMap.isEmpty()) {
            return new ArrayList<>();
        }
        // All numbers of the group go into one parameter, joined by underscores.
        String cardNums = listToString(cardNumMap);
        // The card type decides the parameter name. An unknown type sends the request with no
        // number parameter.
        switch (cardType) {
            case "msisdn":
                parameterMap.put("msisdns", cardNums);
                break;
            case "iccid":
                parameterMap.put("iccids", cardNums);
                break;
            case "imsi":
                parameterMap.put("imsis", cardNums);
                break;
            default:
                break;
        }
        try {
            // true asks TokenService for the current token. The returned code reflects the token
            // step, and on success the message holds the raw API response body.
            ResultDTO tokenResultDTO = doRequest(true, transId, accountId.toString(), parameterMap, UrlConstants.SIM_CARD_INFO_BATCH);
            if (!tokenResultDTO.getCode().equals(ErrorCode.SUCCESS.getCode())) {
                log.warn("[{}] check cards[type:{}, cardNumber:{}] failed for token error [code:{},message:{}].", transId, cardType,cardNums, tokenResultDTO.getCode(), tokenResultDTO.getMsg());
                return new ArrayList<>();
            }
            String responseStr = tokenResultDTO.getMsg();
            // The status code is read from the raw body. ERR12021 means the token was rejected, so
            // the request is sent again with false to get a new token. doRequest overwrites the
            // old "token" entry in parameterMap.
            String code = CommonUtil.getApiRspCode(responseStr);
            //如果查询签权无效，获取新的token重查
            if (ErrorCode.ERR12021.getCode().equals(code)) {
                log.warn("[{}] token[accountId:{}] of query checkCards is invalid and start to get a new token.", transId, accountId);
                tokenResultDTO = doRequest(false, transId, accountId.toString(), parameterMap, UrlConstants.SIM_CARD_INFO_BATCH);
                if (!tokenResultDTO.getCode().equals(ErrorCode.SUCCESS.getCode())) {
                    log.warn("[{}] check cards[type:{}, cardNumber:{}] failed for token error [code:{},message:{}].", transId, cardType,cardNums, tokenResultDTO.getCode(), tokenResultDTO.getMsg());
                    return new ArrayList<>();
                }
                responseStr = tokenResultDTO.getMsg();
            }

            log.info("[{}] query checkCards[type:{}, cardNumber:{}] result string is {}.", transId, cardType, cardNums, responseStr);
            // The body is parsed as a ResponseDto of CardNumDto items. Only a success status
            // yields the list, and every other outcome yields an empty list.
            ResponseDto result = JsonUtil.parseJson(responseStr, new TypeReference<ResponseDto<CardNumDto>>() {});
            code = result.getStatus();
            if (ErrorCode.SUCCESS.getCode().equals(code)) {
                return result.getResult();
            }else{
                log.warn("[{}] check cards[type:{}, cardNumber:{}] failed for error [code:{},message:{}].", transId, cardType, cardNums, tokenResultDTO.getCode(), tokenResultDTO.getMsg());
                return new ArrayList<>();
            }
        } catch (IOException e) {
            // An I/O failure from the token step, the HTTP call or JSON parsing also returns an
            // empty list. The caller then marks the whole group no-pass.
            log.error("[{}] check cards[type:{}, cardNumber:{}] failed for error {}.", transId, cardType, cardNums, e);
            return new ArrayList<>();
        }
    }

    /**
     * list转字符串
     * @param listSource 卡信息
     * @return String
     */
    private String listToString(Map<String, Card> listSource){
        // Each key gets a trailing "_", and the last one is removed. Keys {"a","b"} give "a_b" in
        // HashMap order, and an empty map gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : listSource.keySet()) {
            stringBuilder.append(key).append("_");
        }
        String cardNum = stringBuilder.toString();
        if (StringUtils.isNotEmpty(cardNum)) {
            return cardNum.substring(0, cardNum.length() - 1);
        }
        return cardNum;
    }

    /**
     * @title: doRequest
     * @description: 获取token + 发送接口请求
     * @param tokenValid Token 是否有效 true 有效；false 无效
     * @param transId 事务ID
     * @param accountId 账号ID
     * @param parameterMap 请求参数
     * @param url check卡 请求url
     * @return: ResultDTO
     */
    private ResultDTO doRequest(boolean tokenValid, String transId, String accountId, Map<String, String> parameterMap, String url) throws IOException {
        // 获取token并拼接请求url
        ResultDTO tokenResultDTO = tokenService.getToken(tokenValid, accountId);
        // A failed token lookup is returned as is, so callers see its non-success code and skip
        // the request.
        if (!tokenResultDTO.getCode().equals(ErrorCode.SUCCESS.getCode())) {
            return tokenResultDTO;
        }
        // The token is added to the shared parameter map before the URL is built from all
        // parameters.
        parameterMap.put("token", tokenResultDTO.getMsg());
        String methodUrl = apiRequestUtil.buildRequestUrl(parameterMap, url);
        log.info("[{}] do request url is {}.", transId, methodUrl);
        // 发送请求
        tokenResultDTO.setMsg(apiRequestUtil.doGet(methodUrl));
        return tokenResultDTO;
    }

    /**
     * @title: compareCards
     * @description: 比较卡(与接口查询结果进行比较)
     * @param transId 事务ID
     * @param cardType 卡类型
     * @param cardNumDtoList 查询返回的卡信息列表
     * @param cardsMap 本地卡信息
     * @return: int 检测通过的卡数量
     */
    private int  compareCards(String transId, String cardType,List<CardNumDto> cardNumDtoList, Map<String, Card> cardsMap) {
        // Each reply item is matched to a local card through the number of the queried type. A
        // local card with no matching item keeps its previous check result and is not counted.
        int successCount =  0;
        // 遍历比较
        for (CardNumDto cardNumDto : cardNumDtoList) {
            // 如果查询状态码为 正常
            if (ErrorCode.SUCCESS.getCode().equals(cardNumDto.getStatus())) {
                // A card fails if either of its other two numbers is set locally and differs from
                // the remote value, and empty local numbers are not compared. On a pass, the
                // remote values overwrite both other numbers. For example, a local msisdn M with
                // empty iccid and imsi I, checked against a remote iccid C and imsi I, passes, and
                // the iccid becomes C.
                switch (cardType) {
                    case "msisdn":
                        Card card = cardsMap.get(cardNumDto.getMsisdn());
                        if ((!StringUtils.isEmpty(card.getImsi()) && !cardNumDto.getImsi().equals(card.getImsi())) || (!StringUtils.isEmpty(card.getIccid()) && !cardNumDto.getIccid().equals(card.getIccid()))) {
                            card.setCheckResult(Constants.CARD_CHECK_RESULT_NOPASS);
                            baseMapper.updateByCardId(card);
                            log.warn("[{}] check card[cardId:{}] failed, local cardInfo[msisdn:{},iccid:{},imsi:{}],remote cardInfo[msisdn:{},iccid:{},imsi:{}].",
                                    transId, card.getCardId(), card.getMsisdn(), card.getIccid(), card.getImsi(),
                                    cardNumDto.getMsisdn(), cardNumDto.getIccid(), cardNumDto.getImsi());
                        } else {
                            card.setIccid(cardNumDto.getIccid());
                            card.setImsi(cardNumDto.getImsi());
                            card.setCheckResult(Constants.CARD_CHECK_RESULT_PASS);
                            baseMapper.updateByCardId(card);
                            successCount++;
                        }
                        break;
                    case "iccid":
                        card = cardsMap.get(cardNumDto.getIccid());
                        if ((!StringUtils.isEmpty(card.getImsi()) && !cardNumDto.getImsi().equals(card.getImsi())) || (!StringUtils.isEmpty(card.getMsisdn()) && !cardNumDto.getMsisdn().equals(card.getMsisdn()))) {
                            card.setCheckResult(Constants.CARD_CHECK_RESULT_NOPASS);
                            baseMapper.updateByCardId(card);
                            log.warn("[{}] check card[cardId:{}] failed, local cardInfo[msisdn:{},iccid:{},imsi:{}],remote cardInfo[msisdn:{},iccid:{},imsi:{}].",
                                    transId, card.getCardId(), card.getMsisdn(), card.getIccid(), card.getImsi(),
                                    cardNumDto.getMsisdn(), cardNumDto.getIccid(), cardNumDto.getImsi());
                        } else {
                            card.setMsisdn(cardNumDto.getMsisdn());
                            card.setImsi(cardNumDto.getImsi());
                            card.setCheckResult(Constants.CARD_CHECK_RESULT_PASS);
                            baseMapper.updateByCardId(card);
                            successCount++;
                        }
                        break;
                    case "imsi":
                        card = cardsMap.get(cardNumDto.getImsi());
                        if ((!StringUtils.isEmpty(card.getIccid()) && !cardNumDto.getIccid().equals(card.getIccid())) || (!StringUtils.isEmpty(card.getMsisdn()) && !cardNumDto.getMsisdn().equals(card.getMsisdn()))) {
                            card.setCheckResult(Constants.CARD_CHECK_RESULT_NOPASS);
                            baseMapper.updateByCardId(card);
                            log.warn("[{}] check card[cardId:{}] failed, local cardInfo[msisdn:{},iccid:{},imsi:{}],remote cardInfo[msisdn:{},iccid:{},imsi:{}].",
                                    transId, card.getCardId(), card.getMsisdn(), card.getIccid(), card.getImsi(),
                                    cardNumDto.getMsisdn(), cardNumDto.getIccid(), cardNumDto.getImsi());
                        } else {
                            card.setMsisdn(cardNumDto.getMsisdn());
                            card.setIccid(cardNumDto.getIccid());
                            card.setCheckResult(Constants.CARD_CHECK_RESULT_PASS);
                            baseMapper.updateByCardId(card);
                            successCount++;
                        }
                        break;
                    default:
                        break;
                }

            } else {
                // An item with a non-success status marks its card no-pass. The card is found
                // through the number field that matches the query type, and an unknown type leaves
                // key null so the item is skipped.
                String key = null;
                switch (cardType) {
                    case "msisdn":
                        key = cardNumDto.getMsisdn();
                        break;
                    case "iccid":
                        key = cardNumDto.getIccid();
                        break;
                    case "imsi":
                        key = cardNumDto.getImsi();
                        break;
                    default:
                        break;
                }
                if (null != key) {
                    Card card = cardsMap.get(key);
                    card.setCheckResult(Constants.CARD_CHECK_RESULT_NOPASS);
                    baseMapper.updateByCardId(card);
                    log.warn("[{}] check card[cardId:{},{}:{}] failed, error:{}.", transId, card.getCardId(), cardType,key, cardNumDto.getMessage());
                }
            }
        }
        return successCount;
    }

    /**
     * The code string is looked up in ErrorCode, and its numeric code and message are copied into
     * a plain ResponseData together with the given data.
     */
    private ResponseData getResponseData(String resultCode, Object data) {
        ErrorCode errorInfo = ErrorCode.getByCode(resultCode);
        ResponseData resultData = new ResponseData();
        resultData.setCode(Integer.valueOf(errorInfo.getCode()));
        resultData.setMessage(errorInfo.getMsg());
        resultData.setData(data);
        return resultData;
    }

    /**
     * @title: setDeleted
     * @description: 逻辑删除/解除逻辑删除
     * @param cardIds 卡ID数组
     * @param deleted 状态
     * @return: int
     */
    public int setDeleted(String[] cardIds, Integer deleted) {
        // Sets the deleted flag to the given value for every listed ID and returns the mapper's
        // int result. The same method handles both deleting and restoring.
        return baseMapper.setDeleted(cardIds, deleted);
    }

    /**
     * 获取卡信息By卡ID
     * @param cardId 卡ID
     * @return Map<String, Object>
     */
    public Map<String, Object> getCardInfo(Long cardId) {
        // The DTO is turned into a property map and then copied into a new HashMap, which is what
        // callers receive.
        CardDto cardDto = baseMapper.findByCardId(cardId);
        Map<String, Object> cardMap = BeanUtil.beanToMap(cardDto);
        HashMap<String, Object> newMap = CollectionUtil.newHashMap();
        newMap.putAll(cardMap);
        return newMap;
    }

    /**
     * @title: importCards
     * @description: 导入卡信息
     * @param cardImportDtoList 卡信息列表
     * @param accountId 账号ID
     * @return: SuccessResponseData
     */
    public SuccessResponseData importCards(List<CardImportDto> cardImportDtoList, Long accountId) {
        // total counts every row, but successCount counts only rows with an msisdn. For example, 4
        // rows where 1 has no msisdn and 2 match existing cards give total 4, successCount 3,
        // addCount 1 and updateCount 2.
        int total = cardImportDtoList.size();
        int successCount = 0;
        int addCount = 0;
        int updateCount = 0;
        for (CardImportDto cardImportDto : cardImportDtoList) {
            Card card = new Card();
            //解析:按照msisdn获取唯一卡
            if (ToolUtil.isNotEmpty(cardImportDto.getMsisdn())) {
                // 获取旧的卡信息
                Card oldCard = baseMapper.findCard(cardImportDto.getMsisdn(), CardType.MSISDN.getMessage());
                // An existing card keeps its stored iccid or imsi when the imported value is
                // empty. Only non-empty imported values overwrite.
                if (ToolUtil.isNotEmpty(oldCard)) {
                    if (ToolUtil.isNotEmpty(cardImportDto.getIccid())) {
                        oldCard.setIccid(cardImportDto.getIccid());
                    }
                    if (ToolUtil.isNotEmpty(cardImportDto.getImsi())) {
                        oldCard.setImsi(cardImportDto.getImsi());
                    }
                    updateById(oldCard);
                    card = oldCard;
                    updateCount++;
                } else {
                    // A new card takes every matching property from the import row and is saved,
                    // which gives it the cardId that is then linked to the account.
                    BeanUtils.copyProperties(cardImportDto,card);
                    save(card);
                    addCount++;
                }
                // Runs for both updated and new cards, linking each one to the importing account
                // through AccountCardService.
                accountCardService.updateAccountCard(accountId, card.getCardId());
                successCount++;
            }
        }
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("total", total);
        resultMap.put("successCount", successCount);
        resultMap.put("addCount", addCount);
        resultMap.put("updateCount", updateCount);
        SuccessResponseData data = SuccessResponseData.success();
        data.setData(resultMap);
        return data;
    }

    /**
     * @title: isRepeat
     * @description: 判断卡是否重复
     * @param cardDto 页面数据传输类
     * @return: void
     */
    public void isRepeat (CardDto cardDto) {
        // 如果是编辑
        if (!ToolUtil.isEmpty(cardDto.getCardId())) {
            // 在数据库中获取旧卡信息
            Card oldCard = getById(cardDto.getCardId());
            // In the edit branch a number is looked up only when it is non-empty and differs from
            // the stored card's value. A card keeping its own number is therefore never reported
            // as a duplicate of itself.
            if (!ToolUtil.isEmpty(cardDto.getMsisdn()) && !cardDto.getMsisdn().equals(oldCard.getMsisdn())) {
                Card cardMsisdn = baseMapper.findCard(cardDto.getMsisdn(), CardType.MSISDN.getMessage());
                if(!ToolUtil.isEmpty(cardMsisdn)) {
                    throw new ServiceException(BizExceptionEnum.CARD_EXIT_MSISDN);
                }
            }
            if (!ToolUtil.isEmpty(cardDto.getIccid()) && !cardDto.getIccid().equals(oldCard.getIccid())) {
                Card cardIccid = baseMapper.findCard(cardDto.getIccid(), CardType.ICCID.getMessage());
                if(!ToolUtil.isEmpty(cardIccid)) {
                    throw new ServiceException(BizExceptionEnum.CARD_EXIT_ICCID);
                }
            }
            if (!ToolUtil.isEmpty(cardDto.getImsi()) && !cardDto.getImsi().equals(oldCard.getImsi())) {
                Card cardImsi = baseMapper.findCard(cardDto.getImsi(), CardType.IMSI.getMessage());
                if(!ToolUtil.isEmpty(cardImsi)) {
                    throw new ServiceException(BizExceptionEnum.CARD_EXIT_IMSI);
                }
            }
        } else {
            // 如果是添加
            Card oldCard = new Card();
            // In the add branch every non-empty number is looked up. The checks run in the order
            // msisdn, iccid, imsi, so the first conflict decides which exception is thrown.
            if (!ToolUtil.isEmpty(cardDto.getMsisdn())) {
                oldCard = baseMapper.findCard(cardDto.getMsisdn(), CardType.MSISDN.getMessage());
                if (!ToolUtil.isEmpty(oldCard)) {
                    throw new ServiceException(BizExceptionEnum.CARD_EXIT_MSISDN);
                }
            }
            if (!ToolUtil.isEmpty(cardDto.getIccid())) {
                oldCard = baseMapper.findCard(cardDto.getIccid(), CardType.ICCID.getMessage());
                if (!ToolUtil.isEmpty(oldCard)) {
                    throw new ServiceException(BizExceptionEnum.CARD_EXIT_ICCID);
                }
            }
            if (!ToolUtil.isEmpty(cardDto.getImsi())) {
                oldCard = baseMapper.findCard(cardDto.getImsi(), CardType.IMSI.getMessage());
                if (!ToolUtil.isEmpty(oldCard)) {
                    throw new ServiceException(BizExceptionEnum.CARD_EXIT_IMSI);
                }
            }
        }
    }

    /**
     * @title: verifyCardInfo
     * @description: 验证卡信息
     * @param msisdn 手机卡号
     * @param iccid Iccid
     * @param imsi 国际移动用户识别码
     * @return: Card
     */
    public Card verifyCardInfo(String msisdn, String iccid, String imsi) {
        // The map keys act as column-equality filters that the query combines, always limited to
        // rows with deleted 0. With all three numbers empty, the only filter left is deleted 0,
        // and the first row found is returned. null is returned when no row matches.
        Map<String, Object> cardMap = new HashMap<>();
        if (ToolUtil.isNotEmpty(msisdn)) {
            cardMap.put("msisdn", msisdn);
        }
        if (ToolUtil.isNotEmpty(iccid)) {
            cardMap.put("iccid", iccid);
        }
        if (ToolUtil.isNotEmpty(imsi)) {
            cardMap.put("imsi", imsi);
        }
        cardMap.put("deleted", 0);
        List<Card> cards = baseMapper.selectByMap(cardMap);
        return ToolUtil.isEmpty(cards) ? null : cards.get(0);
    }

    /**
     * @title: findCard
     * @description: 查找卡
     * @param cardType 卡类型
     * @param cardNum 卡号码
     * @return: Card
     */
    public Card findCard(String cardType, String cardNum) {
        // This method takes type then number, while the mapper takes number then type, so the
        // arguments are swapped here.
        return baseMapper.findCard(cardNum, cardType);
    }

    /**
     * @title: findCardInGroup
     * @description: 查找存在群组中的卡信息
     * @param groupId 组ID ，支持英文逗号分隔
     * @param cardType 卡类型
     * @param cardNum 卡号码
     * @return: List<Card>
     */
    public List<Card> findCardInGroup(String groupId, String cardType, String cardNum) {
        // groupId is passed through as one string, and any comma-separated IDs are left for the
        // mapper to handle.
        return cardMapper.findCardInGroup(groupId,cardType, cardNum);
    }
}
