-- Shared test data. Times are local; the tests ask for March 2026.
-- Schools 11/12 on purpose: no school id equals a student id.
INSERT INTO school (id, name) VALUES (11, '海淀校区'), (12, '朝阳校区');

INSERT INTO sys_user (id, name, role_name) VALUES
    (1, '周助教', 'assistant'), (2, '吴助教', 'assistant'), (3, '郑咨询', 'adviser'), (4, '王咨询', 'adviser'),
    (5, '冯市场', 'market'), (6, '陈市场', 'market'), (7, '褚电销', 'tmk'), (8, '卫电销', 'tmk');

INSERT INTO subject (id, name) VALUES (1, '数学'), (2, '英语'), (3, '物理');
INSERT INTO course (id, name, course_type, subject_id) VALUES
    (1, '数学一对一', 1, 1), (2, '数学班课', 2, 1), (3, '英语班课', 2, 2), (4, '物理一对一', 1, 3);

-- 4 and 7 are invalid clues; 6 was created and petitioned in February; 8's school 13 is not in the school table
INSERT INTO student (id, name, mobile, school_id, channel_type, source_detail, consult_status, study_phase, clue_type,
    clue_status, creator_id, market_id, tmk_id, adviser_id, assistant_id, petition_time, create_time) VALUES
    (1, '张一', '13900000001', 11, 1, '官网', 2, 2, 1, 2, 5, 5, 7, 3, 1, '2026-03-02 10:00:00', '2026-03-01 09:00:00'),
    (2, '张二', '13900000002', 11, 2, '商场地推', 2, 1, 1, 2, 5, 5, 8, 3, 1, '2026-03-05 10:00:00', '2026-03-02 09:00:00'),
    (3, '张三', '13900000003', 12, 3, '老学员介绍', 2, 3, 1, 2, 6, 6, 8, 4, 2, '2026-03-06 10:00:00', '2026-03-03 09:00:00'),
    (4, '张四', '13900000004', 12, 1, '官网', 1, 2, 2, 1, 6, 6, 8, 0, NULL, NULL, '2026-03-04 09:00:00'),
    (5, '张五', '13900000005', 11, 1, '公众号', 1, 1, 1, 1, 7, NULL, 7, 4, NULL, '2026-03-12 10:00:00', '2026-03-05 09:00:00'),
    (6, '张六', '13900000006', 12, 2, '商场地推', 2, 2, 1, 2, 5, 5, 7, 4, 2, '2026-02-20 10:00:00', '2026-02-10 09:00:00'),
    (7, '张七', '13900000007', 11, 1, '官网', 1, 3, 2, 1, 5, 5, 7, 0, NULL, '2026-03-10 10:00:00', '2026-03-08 09:00:00'),
    (8, '张八', '13900000008', 13, 1, '官网', 2, 1, 1, 2, 5, 5, NULL, 3, 1, NULL, '2026-04-01 09:00:00');

-- 5 is a final payment, 6 has no enroll type, 7 is in February, 8 in April
INSERT INTO enroll_record (id, student_id, enroll_type, pay_type, origin_price, real_price, agent_id, enroll_time) VALUES
    (1, 1, 1, 1, 500000, 450000, 3, '2026-03-03 10:00:00'),
    (2, 2, 1, 1, 200000, 200000, 3, '2026-03-06 11:00:00'),
    (3, 1, 2, 1, 100000, 100000, 3, '2026-03-15 15:00:00'),
    (4, 3, 1, 1, 300000, 250000, 4, '2026-03-07 14:00:00'),
    (5, 3, 1, 2, 50000, 50000, 4, '2026-03-20 10:00:00'),
    (6, 6, NULL, 1, 150000, 120000, 4, '2026-03-12 16:00:00'),
    (7, 2, 1, 1, 80000, 80000, 3, '2026-02-25 10:00:00'),
    (8, 8, 1, 1, 60000, 60000, 3, '2026-04-02 10:00:00');

INSERT INTO enroll_course (id, enroll_id, course_id, course_price, real_pay) VALUES
    (1, 1, 1, 300000, 270000), (2, 1, 3, 200000, 180000), (3, 2, 2, 200000, 200000), (4, 3, 4, 100000, 100000),
    (5, 4, 3, 300000, 250000), (6, 5, 3, 50000, 50000), (7, 6, 2, 150000, 120000), (8, 7, 1, 80000, 80000),
    (9, 8, 2, 60000, 60000);

-- 9 is in February, 10 is made by an adviser
INSERT INTO student_call (id, student_id, creator_id, call_time, talk_duration, state) VALUES
    (1, 1, 7, '2026-03-01 10:00:00', 600, 1), (2, 1, 7, '2026-03-02 09:00:00', 120, 1),
    (3, 5, 7, '2026-03-06 11:00:00', 0, 2), (4, 7, 7, '2026-03-09 14:00:00', 300, 1),
    (5, 2, 8, '2026-03-03 16:00:00', 0, 2), (6, 3, 8, '2026-03-04 10:00:00', 900, 1),
    (7, 4, 8, '2026-03-05 10:00:00', 60, 1), (8, 1, 8, '2026-03-07 10:00:00', 180, 1),
    (9, 2, 7, '2026-02-28 10:00:00', 100, 1), (10, 3, 3, '2026-03-05 12:00:00', 200, 1);
