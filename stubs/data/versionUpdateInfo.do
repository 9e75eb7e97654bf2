{"versionCode":1,"build":"1.0","downloadUrl":"http://portal.example/zjsypt.apk","updateLog":"修复已知问题"}
