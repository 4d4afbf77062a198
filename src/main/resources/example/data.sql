-- Data of the report example: two schools, their staff, three clues and their enrolments in March 2026.
INSERT INTO school (id, name) VALUES (1, '海淀校区'), (2, '朝阳校区');

INSERT INTO sys_user (id, name, role_name) VALUES
    (1, '王助教', 'assistant'), (2, '李咨询', 'adviser'), (3, '赵咨询', 'adviser'), (4, '钱市场', 'market'), (5, '孙电销', 'tmk');

INSERT INTO subject (id, name) VALUES (1, '数学'), (2, '英语');
INSERT INTO course (id, name, course_type, subject_id) VALUES (1, '数学一对一', 1, 1), (2, '英语班课', 2, 2);

INSERT INTO student (id, name, mobile, school_id, channel_type, source_detail, consult_status, study_phase, clue_type,
    clue_status, creator_id, market_id, tmk_id, adviser_id, assistant_id, petition_time, create_time) VALUES
    (1, '张三', '13800000001', 1, 1, '官网', 2, 2, 1, 2, 4, 4, 5, 2, 1, '2026-03-02 10:00:00', '2026-03-01 09:00:00'),
    (2, '李四', '13800000002', 2, 2, '地推活动', 2, 1, 1, 2, 4, 4, 5, 3, 1, '2026-03-03 15:00:00', '2026-03-02 11:00:00'),
    (3, '王五', '13800000003', 1, 1, '官网', 1, 3, 1, 1, 5, 4, 5, 0, NULL, NULL, '2026-03-04 16:00:00');

INSERT INTO enroll_record (id, student_id, enroll_type, pay_type, origin_price, real_price, agent_id, enroll_time) VALUES
    (1, 1, 1, 1, 300000, 280000, 2, '2026-03-05 14:00:00'),
    (2, 2, 1, 1, 200000, 200000, 3, '2026-03-06 10:30:00'),
    (3, 1, 2, 1, 150000, 150000, 2, '2026-03-20 18:00:00');

INSERT INTO enroll_course (id, enroll_id, course_id, course_price, real_pay) VALUES
    (1, 1, 1, 300000, 280000), (2, 2, 2, 200000, 200000), (3, 3, 2, 150000, 150000);

INSERT INTO student_call (id, student_id, creator_id, call_time, talk_duration, state) VALUES
    (1, 1, 5, '2026-03-01 10:00:00', 300, 1), (2, 3, 5, '2026-03-04 17:00:00', 0, 2);
