/*
 * Obtains access tokens for accounts from a remote API and caches them in ConstantsContext, keyed
 * by the account id as a string. getAPITokens loads every account and calls createToken for each
 * one. createToken builds a signed-in request URL, performs a GET, parses the JSON reply and, on a
 * success status, stores the first returned token. getToken serves a cached token when the caller
 * accepts one, and otherwise requests a fresh token for the account loaded from the database.
 */
package cn.valritor.card.open.modular.token;

import cn.valritor.card.open.constants.ConstantsContext;
import cn.valritor.card.open.constants.ErrorCode;
import cn.valritor.card.open.constants.UrlConstants;
import cn.valritor.card.open.modular.entity.Account;
import cn.valritor.card.open.modular.mapper.AccountMapper;
import cn.valritor.card.open.modular.model.AccountDto;
import cn.valritor.card.open.modular.model.ResponseDto;
import cn.valritor.card.open.modular.model.ResultDTO;
import cn.valritor.card.open.modular.model.TokenDTO;
import cn.valritor.card.open.util.ApiRequestUtil;
import cn.valritor.card.open.util.CommonUtil;
import cn.valritor.card.open.util.JsonUtil;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName： TokenService
 */
@Service
public class TokenService {

	private static final Logger log = LoggerFactory.getLogger(TokenService.class);

	@Autowired
    private ApiRequestUtil apiRequestUtil;

	@Resource
	private AccountMapper accountMapper;

	/**
	 * Each account is handled in its own try block, so an IOException on one account is logged and
	 * the loop continues with the next.
	 */
	public void getAPITokens(){
		List<AccountDto> accounts = accountMapper.selectAllAccounts();
		for (AccountDto accountDto : accounts) {
			try {
				createToken(accountDto);
			} catch (IOException e) {
				log.warn("init account[accountId:{}] token[ecId:{}] error:{}.", accountDto.getAccountId(), accountDto.getEcId(), e.getMessage());
			}
		}
	}
	
    /**
     * Returns a ResultDTO whose code is the remote status; msg carries the token on success or the
     * remote message on failure.
     */
    public ResultDTO createToken(AccountDto accountDto) throws IOException {
    	Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("appid", accountDto.getAppId());
        // The transaction id is prefixed with the account id, so ids from different accounts
        // differ even when they are generated in the same millisecond.
        String transId = CommonUtil.generateTransId(String.valueOf(accountDto.getAccountId()));
        parameterMap.put("transid", transId);
        parameterMap.put("password", accountDto.getPassword());
        String methodUrl = apiRequestUtil.buildRequestUrl(parameterMap, UrlConstants.get_token);
        log.info("request url is {}.", methodUrl);
        String responseStr = apiRequestUtil.doGet(methodUrl);
        ResponseDto<TokenDTO> result = JsonUtil.parseJson(responseStr, new TypeReference<ResponseDto<TokenDTO>>() {
		});
		String code = result.getStatus();
		ResultDTO resultDTO = new ResultDTO();
        resultDTO.setCode(code);
        // Only a status equal to the SUCCESS code updates the cache; on any other status a
        // previously cached token for this account stays in place.
        if (ErrorCode.SUCCESS.getCode().equals(code)) {
        	List<TokenDTO> tokenDTOList = result.getResult();
			// Takes only the first element of the result list and assumes the list is non-empty on
			// success.
			String token = tokenDTOList.get(0).getToken();
        	log.info("init account[accountId:{}] token[ecId:{}] success.", accountDto.getAccountId(), accountDto.getEcId());
        	// Overwrites any earlier token for this account id, so later lookups in getToken see
        	// the newest token.
        	ConstantsContext.putConstantsToken(String.valueOf(accountDto.getAccountId()), token);
        	resultDTO.setMsg(token);
        } else {
        	log.warn("init account[accountId:{}] token[ecId:{}] error[code:{},msg:{}].", accountDto.getAccountId(), accountDto.getEcId(), code, result.getMessage());
        	resultDTO.setMsg(result.getMessage());
        }
		return resultDTO;
    }

	/**
	 * With tokenValid true, a cached non-blank token is returned as a SUCCESS result without any
	 * remote call. A missing or blank entry falls through to createToken. With tokenValid false, a
	 * new token is always requested.
	 */
	public ResultDTO getToken(boolean tokenValid, String accountId) throws IOException {
    	if(tokenValid) {
    		String token = ConstantsContext.getConstantsToken().get(accountId);
        	if(StringUtils.isBlank(token)) {
            	Account account = accountMapper.selectById(accountId);
            	AccountDto accountDto = new AccountDto();
                // Copies the entity's matching properties into the DTO that createToken reads,
                // namely appId, password, accountId and ecId.
                BeanUtils.copyProperties(account, accountDto);
                return createToken(accountDto);
            }
        	ResultDTO resultDTO = new ResultDTO();
        	resultDTO.setCode(ErrorCode.SUCCESS.getCode());
        	resultDTO.setMsg(token);
        	return resultDTO;
    	}else {
    		Account account = accountMapper.selectById(accountId);
        	AccountDto accountDto = new AccountDto();
            BeanUtils.copyProperties(account, accountDto);
            return createToken(accountDto);
    	}
    }
}
