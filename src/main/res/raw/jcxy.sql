CREATE TABLE IF NOT EXISTS PContactCard (id INTEGER PRIMARY KEY, userCode TEXT, realName TEXT, dept TEXT, post TEXT, mobile TEXT, vMobile TEXT, officeTel TEXT, vOfficeTel TEXT, familyTel TEXT, email TEXT, qq TEXT, fgzw TEXT, memo TEXT, searchLetter TEXT, orderFlag INTEGER);
CREATE TABLE IF NOT EXISTS PGroup (id INTEGER PRIMARY KEY, parentId INTEGER, innerCode TEXT, groupCode TEXT, groupName TEXT, groupType TEXT, branchCode TEXT, branchLeader1 TEXT, branchLeader2 TEXT, orderFlag INTEGER, treeLevel INTEGER, isLeaf INTEGER);
CREATE TABLE IF NOT EXISTS PGroupMember (id INTEGER PRIMARY KEY, groupCode TEXT, memberType TEXT, contactCardId INTEGER, userCode TEXT, orderFlag INTEGER);
CREATE TABLE IF NOT EXISTS OaOftenContact (id INTEGER PRIMARY KEY, userCode TEXT, contactId INTEGER);
CREATE TABLE IF NOT EXISTS PSyncStamp (syncName TEXT PRIMARY KEY, lastSyncTime TEXT);
