{"userCode":"zhangsan","bearerToken":"token-zhangsan"}
