/*
 * Response whose info block holds four string domains: one each for reports, news, guides and
 * login.
 */
package com.weldenia.jubao.data;

import com.weldenia.jubao.net.data.BaseModel;

/**
 * 服务器域名，每个都以 "/" 结尾
 */
public class DomainsData extends BaseModel {
    public Info info;

    public static class Info {
        public String reportDomain;
        public String newsDomain;
        public String guideDomain;
        public String loginDomain;
    }
}
