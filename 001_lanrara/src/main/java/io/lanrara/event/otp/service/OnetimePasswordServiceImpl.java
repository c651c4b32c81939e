/*
 * Reads and saves one-time passwords through the DAO's repository. Lookups by code or by request
 * take the first row of the repository's newest-first lists, and a password type given as text is
 * converted to OnetimePasswordType first.
 */
package io.lanrara.event.otp.service;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.event.otp.dao.OnetimePasswordDao;
import io.lanrara.event.otp.domain.OnetimePassword;
import io.lanrara.security.otp.data.OtpRequest;
import io.lanrara.security.otp.service.type.OnetimePasswordType;

import java.util.List;
import java.util.Optional;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Where several passwords match, the newest comes first.
 */
@Service("rcmOnetimePasswordService")
public class OnetimePasswordServiceImpl implements OnetimePasswordService {
    protected final OnetimePasswordDao onetimePasswordDao;

    public OnetimePasswordServiceImpl(OnetimePasswordDao onetimePasswordDao) {
        this.onetimePasswordDao = onetimePasswordDao;
    }

    @Override
    public OnetimePassword findActiveOtpByCode(String type, String code) {
        return first(onetimePasswordDao.getRepository().findActiveByCode(EnumTypeUtil.getEnumType(OnetimePasswordType.class, type), code));
    }

    @Override
    public List<OnetimePassword> getRequestInfo(OtpRequest otpRequest) {
        // Returns every password for the type and user, inactive ones included, newest first.
        return onetimePasswordDao.getRepository().findByRequest(otpRequest.getOnetimePasswordType(), otpRequest.getUserId());
    }

    @Override
    public Optional<OnetimePassword> findById(String id) {
        return onetimePasswordDao.getRepository().findById(id);
    }

    @Override
    public OnetimePassword findActiveOtpByRequestInfo(OtpRequest request) {
        // Gives the newest active password for the request's type and user, or null when there is
        // none.
        return first(onetimePasswordDao.getRepository().findActiveByRequest(request.getOnetimePasswordType(), request.getUserId()));
    }

    @Override
    @Transactional
    public OnetimePassword save(OnetimePassword otp) {
        return onetimePasswordDao.getRepository().save(otp);
    }

    private static OnetimePassword first(List<OnetimePassword> list) {
        // An empty list gives null rather than an exception, so callers must check for it.
        return list.isEmpty() ? null : list.get(0);
    }
}
