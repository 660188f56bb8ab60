#include <stdio.h>
/* read a customer record */
char rec[80];
int reclen = 80;
long key;
int process(int n);

void readcust(void) {
  EXEC CICS READ FILE("CUSTFILE") INTO(rec) RIDFLD(key) LENGTH(reclen) UPDATE;
  process(reclen);
  EXEC CICS
    ASKTIME ABSTIME(key);
  EXEC CICS 
}
