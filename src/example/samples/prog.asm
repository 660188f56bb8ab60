* read a customer record
PROG     CSECT
REC      DS    CL80
KEY      DS    F
RECLEN   DC    H'80'
         EXEC CICS READ FILE('CUSTFILE') INTO(REC) RIDFLD(KEY)         X
               LENGTH(RECLEN) UPDATE
         LA    R1,REC
         EXEC CICS ASKTIME ABSTIME(KEY)
         EXEC CICS 
         END
