-- 基础资料库中的物料、商品分类标准与物料类别
INSERT INTO T_MDR_ITEM VALUES (901, 'I02', 100000), (902, 'I01', 100000), (903, 'I03', 200000);
INSERT INTO T_MDR_ITEM_L VALUES ('i901zh', 901, 'zh_CN', '手机'), ('i902zh', 902, 'zh_CN', '平板'),
    ('i902en', 902, 'en_US', 'Tablet'), ('i903zh', 903, 'zh_CN', '耳机');
INSERT INTO bd_goodsclassstandard VALUES (1, 'S02', '物料基本分类', 100000), (2, 'S01', '商品分类', 100000),
    (3, 'S03', '门店分类', 200000);
INSERT INTO bd_itemtype VALUES (1, 'T02', '服务'), (2, 'T01', '实物'), (3, 'T03', '虚拟');
